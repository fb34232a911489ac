#!/usr/bin/env bash
# Android build step, run by Maven (generate-sources) from the project directory:
#   android-prep.sh <app package> [<more R packages, ':'-separated>]
# In : target/aars.txt (every AAR of the build, written by dependency:build-classpath)
#      target/kotlinc-plugins/kotlin-android-extensions.jar (copied by dependency:copy)
# Out: AAR classes and all R classes in target/classes, resources in target/app.ap_,
#      target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
APP_PKG=$1; EXTRA=${2:-}
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/lib-classes $T/test-classes/com/android/tools

# 1. The sources that are built: src/main/java and stubs/ linked into target/src, less the
#    first-commit files that don't compile yet (excluded-sources.txt, one path a line).
rm -rf $T/src && mkdir -p $T/src
{ find src/main/java -type f \( -name '*.kt' -o -name '*.java' \); if [ -d stubs ]; then find stubs -type f \( -name '*.kt' -o -name '*.java' \); fi; } \
  | sort | grep -vxF -f <(grep -v '^#' excluded-sources.txt | sed '/^$/d'; echo '//none') | while read -r f; do
  rel=${f#src/main/java/}; rel=${rel#stubs/}; mkdir -p "$T/src/$(dirname "$rel")"; ln -s "$PWD/$f" "$T/src/$rel"
done

# 2. Unpack each AAR once: classes.jar and libs/*.jar into target/lib-classes (copied to target/classes,
#    on the compile and test class paths); res/ kept for aapt, with aapt2-era syntax rewritten to aapt v1's.
res=(-S src/main/res); assets=(); pkgs=()
[ -d src/main/assets ] && assets+=(-A src/main/assets)
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d $T/lib-classes; fi
    done
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$d/res" ! -path '*/values*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then pkgs+=("$p"); fi
done
if [ -n "$EXTRA" ]; then pkgs+=(${EXTRA//:/ }); fi

# 3. aapt v1: one resource table for app + libraries (app wins), R.java for every package,
#    then compile the R classes once into target/lib-classes. Skipped when nothing changed.
if [ ! -f $T/app.ap_ ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml $T/aars.txt \
      $(ls -d src/main/assets 2>/dev/null) -newer $T/app.ap_ | head -1)" ]; then
  rm -rf $T/r-src && mkdir -p $T/r-src
  aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I $FRAMEWORK "${res[@]}" "${assets[@]}" \
    -J $T/r-src --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/app.ap_.tmp
  javac -nowarn -encoding UTF-8 --release 17 -d $T/lib-classes $(find $T/r-src -name R.java)
  mv $T/app.ap_.tmp $T/app.ap_
fi

# 4. target/classes starts from the library and R classes alone each build, so that no class of a file
#    that has left the build stays behind.
rm -rf $T/classes && cp -al $T/lib-classes $T/classes

# 5. Robolectric (binary resources mode) finds the manifest and resource apk through this file.
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=$APP_PKG
PROPS
