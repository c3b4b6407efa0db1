#!/bin/bash
# Run by Maven (antrun, generate-sources) after copy-dependencies put the AARs in target/aar and
# target/test-aar: unpacks their classes into target/classes and target/test-classes, makes their
# res readable by aapt v1, and links all resources into target/resources.ap_ and the R classes.
set -e
cd "$(dirname "$0")/.."
t=target
rm -rf $t/unpacked $t/generated-sources/r
mkdir -p $t/unpacked $t/generated-sources/r $t/classes $t/test-classes
args=() extra=()
for kind in aar test-aar; do
  out=$t/classes; [ $kind = aar ] || out=$t/test-classes
  for f in $t/$kind/*.aar; do
    [ -e "$f" ] || continue
    d=$t/unpacked/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d $out; done
    [ $kind = aar ] || continue
    [ -s "$d/R.txt" ] && extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
    [ -d "$d/res" ] || continue
    # aapt v1 refuses three aapt2-era forms: <id name=".."/>, format= on android: attrs, "@id/.." refs
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    args+=(-S "$d/res")
  done
done
[ -d src/main/res ] && args=(-S src/main/res "${args[@]}")
[ -d src/main/assets ] && args+=(-A src/main/assets)
[ ${#extra[@]} -gt 0 ] && args+=(--extra-packages "$(IFS=:; echo "${extra[*]}")")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${args[@]}" \
  -J $t/generated-sources/r -F $t/resources.ap_
