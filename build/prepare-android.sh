#!/usr/bin/env bash
# Prepares what Android's own build would: puts each AAR's classes on the class path (the build's output folder), converts
# betterpickers and Fresco from the old support library to androidx, and runs Debian's aapt over the app's and the libraries' res/
# to make the R classes and the packaged resources that Robolectric reads. Called by pom.xml: prepare-android.sh BUILD FRAMEWORK_RES
set -euo pipefail
build=$1
framework=$2
classes=$build/classes
mkdir -p "$classes" "$build/generated-sources/r" "$build/test-classes/com/android/tools"

res_args=()
packages=()
for file in "$build"/aars/*.aar; do
  name=$(basename "$file" .aar)
  aar=$build/aars/$name
  if [ ! -f "$aar/.unpacked" ]; then
    unzip -qo "$file" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "$aar" 2>/dev/null || true
    jar=$aar/classes.jar
    if [[ $name == com.code-troopers.betterpickers.* || $name == com.facebook.fresco.* ]]; then
      java -cp "$JETIFIER_CLASSPATH" build/Jetify.java "$jar" "$aar/jetified.jar" >/dev/null
      jar=$aar/jetified.jar
    fi
    unzip -qo "$jar" -d "$classes"
    for lib in "$aar"/libs/*.jar; do
      if [ -f "$lib" ]; then unzip -qo "$lib" -d "$classes"; fi
    done
    if [ -d "$aar/res" ]; then
      # Debian's aapt knows the platform up to API 29: resources for API 30 and later can't be built with it.
      find "$aar/res" -maxdepth 1 -type d -regex '.*-v[3-9][0-9]' -exec rm -rf {} +
      # Debian's aapt is older than these libraries' res/: it wants <item type="id">, no format on android: attrs, no
      # android:lStar (API 31; an own attr keeps the R field's name),
      # and no <macro> (each @macro/ reference gets the macro's value instead).
      find "$aar/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's|<id name="([^"]*)"\s*/>|<item name="\1" type="id"/>|g' \
        -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
        -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|g'
      macros=$(sed -n -E 's|.*<macro name="([^"]*)">([^<]*)</macro>.*|s#@macro/\1([^A-Za-z0-9_])#\2\\1#g|p' \
        "$aar"/res/values/values.xml 2>/dev/null || true)
      if [ -n "$macros" ]; then
        find "$aar/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E -e "$macros" -e '/<macro name=/d'
      fi
      # A dimen given in percent is a fraction to it.
      fractions=$(sed -n -E 's|.*<dimen name="([^"]*)">[0-9.]+%</dimen>.*|s#@dimen/\1([^A-Za-z0-9_])#@fraction/\1\\1#g|p' \
        "$aar"/res/values/values.xml 2>/dev/null || true)
      if [ -n "$fractions" ]; then
        find "$aar/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E -e "$fractions" \
          -e 's|<dimen name="([^"]*)">([0-9.]+%)</dimen>|<item name="\1" type="fraction">\2</item>|'
      fi
      # It also wants an id defined before a layout refers to it.
      find "$aar/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's|"@id/|"@+id/|g'
    fi
    touch "$aar/.unpacked"
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets -I "$framework" \
  --extra-packages "$extra" -J "$build/generated-sources/r" -F "$build/resources.ap_"

cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$build/resources.ap_
android_custom_package=com.elnolor.totem
PROPS
