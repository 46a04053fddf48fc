/*
 * Stand-in for the surrounding app's channel core interface, with the members that this module
 * reads. A Java interface, so that Kotlin callers may use getCurrentTopMicId() or currentTopMicId.
 */
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;

public interface IChannelLinkCore {
    long getCurrentTopMicId();

    ChannelState getChannelState();

    ChannelInfo getCurrentChannelInfo();
}
