#!/bin/bash
# Makes R (for the app package and every package that the code imports R from) and the resource apk, with Debian's aapt.
set -e
[ -d src/main/res ] && [ -f src/main/AndroidManifest.xml ] || exit 0
target="$1"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M src/main/AndroidManifest.xml -S src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(grep -v '^#' build/r-packages.txt | paste -sd:)" \
  -F "$target/res.ap_"
