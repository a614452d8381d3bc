#!/usr/bin/env bash
# Build step run by the pom (generate-sources): the sources that compile, the AARs' classes, R and the
# resource package that Robolectric loads. $1 is the build directory (target).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$(mkdir -p "${1:-$root/target}" && cd "${1:-$root/target}" && pwd)
list=${2:-$root/build/excluded-sources.txt}
src=$out/included-sources
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

# 1. first-commit sources minus those listed in build/excluded-sources.txt ($2 names another list), plus the stand-ins linked in
rm -rf "$src.new" && mkdir -p "$src.new"
(cd "$root/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort \
  | comm -23 - <(sed 's|^\./||' "$list" | sort) \
  | while read -r f; do mkdir -p "$src.new/$(dirname "$f")"; cp -p "$f" "$src.new/$f"; done)
if [ -d "$root/stubs/java" ] && [ -n "$(ls -A "$root/stubs/java")" ]; then cp -rp "$root/stubs/java/." "$src.new/"; fi
if [ -d "$src" ] && diff -rq "$src" "$src.new" >/dev/null 2>&1; then rm -rf "$src.new"; else rm -rf "$src"; mv "$src.new" "$src"; fi

# 2. the classes of each AAR on the class path
for aar in "$out"/aar-files/*.aar; do
  d="$out/aar/$(basename "$aar" .aar)"
  [ -d "$d" ] && continue
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  # aapt 1 knows no <id> tag of aapt 2
  [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i 's|<id name=\("[^"]*"\)\s*/>|<item type="id" name=\1/>|g' {} +
done
for jar in "$out"/aar/*/classes.jar "$out"/aar/*/libs/*.jar; do
  [ -f "$jar" ] || continue
  stamp="$out/aar/.$(echo "$jar" | md5sum | cut -c1-12)"
  [ -f "$stamp" ] && continue
  unzip -qo "$jar" -d "$out/classes" >/dev/null && touch "$stamp"
done

# 3. R for the app and module packages, and the resource package for Robolectric
fw=/usr/share/android-framework-res/framework-res.apk
extra=com.norlelor.video.app.albumdetail:com.norlelor.video.app.epg:com.norlelor.video.lib.share:com.norlelor.video.pugc
res_args=(-S "$root/src/main/res")
for d in "$out"/aar/*; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res_args+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && extra="$extra:$pkg"
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" -I "$fw" \
  --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.gitvvideo.letv
PROPS
