#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes (so they stand on
# the compile and test class paths), their resources are linked with the app's by Debian's aapt, which
# makes R for the app's packages and each library package, and the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar-res" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/aar-classes" "$t/aar-res" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res_args=(-S src/main/res)
packages=com.norraren.allpeoplesavemoney:com.norraren.baseutils:com.norraren.httpmodule
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" classes.jar AndroidManifest.xml -d "$t/aar-res/$name" 2>/dev/null || true
  if [ -f "$t/aar-res/$name/classes.jar" ]; then
    unzip -qo "$t/aar-res/$name/classes.jar" -d "$t/aar-classes" -x 'META-INF/*' 2>/dev/null || true
  fi
  if unzip -l "$aar" 'res/*' >/dev/null 2>&1; then
    unzip -qo "$aar" 'res/*' -d "$t/aar-res/$name"
    res_args+=(-S "$t/aar-res/$name/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$t/aar-res/$name/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done
cp -r "$t/aar-classes/." "$t/classes/"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
here=$(pwd)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$here/$t/resources.ap_
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_custom_package=com.norraren.sousoudaojia
PROPS
