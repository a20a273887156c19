#!/usr/bin/env bash
# Run by Maven: unpacks the AARs' classes (DKPlayer's for main, androidx.test's for tests), makes R
# with aapt and tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")"
t=target
for a in dkplayer-java:classes dkplayer-ui:classes monitor:test-classes espresso-idling-resource:test-classes; do
    rm -rf "$t/aar/${a%:*}"
    unzip -qo "$t/aar/${a%:*}.aar" -d "$t/aar/${a%:*}"
    unzip -qo "$t/aar/${a%:*}/classes.jar" -d "$t/${a#*:}"
done
mkdir -p "$t/generated-sources/r" "$t/classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
    -S "$t/aar/dkplayer-ui/res" -S "$t/aar/dkplayer-java/res" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" --extra-packages xyz.doikki.videocontroller:xyz.doikki.videoplayer \
    -F "$t/classes/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
    "$PWD/$t/classes/resources.ap_" > "$t/classes/com/android/tools/test_config.properties"
