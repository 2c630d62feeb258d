#!/usr/bin/env bash
# Run by the Maven build (generate-sources): puts the AARs' classes on the class path, makes R and
# the resource package with Debian's aapt, and builds the native stand-in library "vpan".
# Arguments: target folder, framework-res.apk, java.home.
set -euo pipefail
target=$1 framework=$2 javahome=$3
mkdir -p "$target/classes" "$target/aar" "$target/generated-sources/r" "$target/native"

for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  rm -rf "$target/aar/$name"
  unzip -qo "$aar" -d "$target/aar/$name"
  if [ -f "$target/aar/$name/classes.jar" ]; then
    unzip -qo "$target/aar/$name/classes.jar" -d "$target/classes" -x 'META-INF/*' || [ $? = 11 ]
  fi
done

sticky=$(ls -d "$target"/aar/se.emilsjolander.stickylistheaders-*/res)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages se.emilsjolander.stickylistheaders \
  -M src/main/AndroidManifest.xml -S src/main/res -S "$sticky" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/vpan.ap_"

gcc -shared -fPIC -O2 -I"$javahome/include" -I"$javahome/include/linux" \
  -o "$target/native/libvpan.so" stubs/native/vpan.c

