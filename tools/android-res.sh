#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to target/aar
# into target/classes (target/aar-test into target/test-classes), then has Debian's aapt make R for
# the app and every AAR package, and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-x
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar-x
res=()
pkgs=()
for dir in aar aar-test; do
  dest=$t/classes
  [ $dir = aar-test ] && dest=$t/test-classes
  for f in $t/$dir/*.aar; do
    [ -e "$f" ] || continue
    x=$t/aar-x/$(basename "$f" .aar)
    unzip -qo "$f" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $dest -x 'META-INF/*'
    done
    if [ $dir = aar ] && [ -d "$x/res" ]; then
      res+=(-S "$x/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
