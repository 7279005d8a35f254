#!/bin/bash
# Run by Maven (generate-sources) from the project root: unpacks the AARs that copy-dependencies put in
# target/aar (classes into target/classes), links src/main/res with every AAR's res using Debian's aapt
# (R in target/generated-sources/r) and writes Robolectric's test_config.properties.
set -euo pipefail
pkg=com.o16i.languagereadingbooks.chinese
out=target/aar-unpacked gen=target/generated-sources/r apk=$PWD/target/resources.ap_
rm -rf "$out" "$gen" && mkdir -p "$out/ids/values" "$gen" target/classes target/test-classes/com/android/tools

res=() extra=()
for aar in target/aar/*.aar; do
  d=$out/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done

# aapt v1 rejects some aapt2-era values: <id name=x/>, format= on android: attrs in styleables
find "$out" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
  -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
# every id that any res names, declared (forward @id references in AAR layouts)
{ echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_]+' src/main/res "$out"/*/res | sed 's#.*/##' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$out/ids/values/ids.xml"

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$apk" --custom-package "$pkg" \
  -S src/main/res -A src/main/assets "${res[@]}" -S "$out/ids" \
  --extra-packages "$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd:)"

cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$apk
android_custom_package=$pkg
EOF
