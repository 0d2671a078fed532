#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes in target/classes and
# makes R (this package and each AAR's) with Debian's aapt, plus the resource table Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
res_args=() packages=()
for aar in "$T"/aars/*.aar; do
  dir="$T/aar-unpacked/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 refuses a few forms that newer tools write
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    find "$dir/res" -name '*.xml' -path '*values*' -exec perl -0pi -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr $1#g; s#(<attr name="android:[^"]*") format="[^"]*"#$1#g' {} +
    find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^$' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.norveto.pennavmap
PROPS
