#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied, puts
# their classes on the class paths (androidx.test ones, which Robolectric needs, on the test one),
# and has Debian's aapt make R and target/resources.ap_ from the module's resources.
set -e
cd "$1"
top=$(cd .. && pwd)
mkdir -p classes test-classes generated-sources/r
for a in aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"
  unzip -qo "$a" -d "$d"
  case $a in aar/androidx.*) out=test-classes ;; *) out=classes ;; esac
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'
done
libs="appcompat-v7 recyclerview-v7 support-compat coordinatorlayout"
res=""
for l in $libs; do res="$res -S aar/com.android.support.$l/res"; done
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" \
  -S "$top/src/main/res" $res -S aar/com.github.bumptech.glide.glide/res \
  --extra-packages com.yymobile.baseapi:android.support.v7.appcompat:android.support.v7.recyclerview:android.support.compat:android.support.coordinatorlayout:com.bumptech.glide \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
