/*
 * Stand-in for the surrounding app's sign-in token.
 */
package com.yy.mobile.bizmodel.accesstoken

class OauthToken(val openId: String?, val accessToken: String?)
