#!/bin/bash
# Makes R and the resource apk with Debian's aapt: the app's res first, then every AAR's res (rewritten by
# prepare_aar_res.py), with R written for the app package, the packages in build/r-packages.txt (the packages
# whose R the code imports) and every AAR's package, so that library code finds its own R at run time.
set -e
target="$1"
python3 build/prepare_aar_res.py "$target/aar-res" "$target/aar-res-fixed" src/main/res/values/public.xml
packages=$(grep -v '^#' build/r-packages.txt; for m in "$target"/aar-res/*/AndroidManifest.xml; do
  [ -d "$(dirname "$m")/res" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done)
overlays=()
[ -d src/main/assets ] && overlays+=(-A src/main/assets)
for d in "$target"/aar-res-fixed/*/; do overlays+=(-S "$d"); done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M src/main/AndroidManifest.xml -S src/main/res "${overlays[@]}" \
  -I "$target/android-all-14.jar" \
  --extra-packages "$(echo "$packages" | sort -u | paste -sd:)" \
  -F "$target/res.ap_"
