#!/usr/bin/env bash
# Makes the AARs that maven-dependency-plugin copied to target/aars/{main,test}/ usable without
# the Android SDK or Gradle:
#   1. each AAR is unpacked to target/aar/<name>/; its classes.jar and libs/*.jar are unpacked
#      into target/classes (main scope) or target/test-classes (test scope), so javac, kotlinc
#      and surefire see them without any class-path trick;
#   2. Debian's aapt links src/main/res with the res/ of every main AAR against framework-res.apk,
#      writing R.java for the app and for every library package that has an R.txt
#      (target/generated-sources/aapt) and the resource APK target/app.ap_ (binary manifest,
#      resources.arsc, res/);
#   3. writes Robolectric's build-system file com/android/tools/test_config.properties.
# Usage: tools/aar-prep.sh <project basedir> [build directory]    (run by exec-maven-plugin in generate-sources)
set -euo pipefail

B=$(cd "${1:-.}" && pwd)
T=${2:-$B/target}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then   # fresh machine: install once
    echo "aar-prep: apt-get install aapt android-framework-res" >&2
    apt-get install -y -q aapt android-framework-res >/dev/null 2>&1 ||
      { apt-get update -q >/dev/null && apt-get install -y -q aapt android-framework-res >/dev/null; }
  fi
  if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
    echo "aar-prep: needs Debian's aapt and $FW: apt-get install aapt android-framework-res" >&2
    exit 1
  fi
fi
manifest_package() { sed -n '/package="/{s/.*package="\([^"]*\)".*/\1/p;q;}' "$1"; }

unzip_to() {  # unzip_to <zip> <dir> [top-level entries...]; `unzip` if installed (fast), else `jar`
  local z=$1 d=$2 e; shift 2
  if command -v unzip >/dev/null; then
    local pats=(); for e in "$@"; do pats+=("$e" "$e/*"); done
    unzip -qo "$z" "${pats[@]}" -d "$d" 2>/dev/null || [ $? -eq 11 ] ||   # 11: some entry absent
      { echo "aar-prep: cannot unzip $z" >&2; return 1; }
  else (cd "$d" && jar xf "$z" "$@"); fi
}

rm -rf "$T/aar" "$T/generated-sources/aapt"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt"

res=(-S "$B/src/main/res")
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
pkgs=(iart.com.mymediation)   # the ad code's second R of the app, same ids
for scope in main test; do
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  for aar in "$T/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip_to "$aar" "$d" classes.jar libs res assets R.txt AndroidManifest.xml   # skip jni/*.so
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip_to "$j" "$out"
    done
    [ "$scope" = main ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # Debian's aapt is v1 (Android 10) and framework-res.apk is API 29. AARs are built by aapt2, so:
      # <id name="x"/> -> <item type="id">; no format= on an android: attr in a styleable; a
      # fraction <dimen> -> <item format="fraction">; android:lStar (API 31) -> local attr
      # "android_lStar" (androidx.core keeps its R.styleable.ColorStateListItem_android_lStar field);
      # forward "@id/x" in layouts/drawables -> "@+id/x"
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
        -e 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      # <macro> (Material >= 1.9) is unknown to aapt v1: inline every @macro/x, drop the definitions
      if grep -rqs '<macro ' "$d/res"; then
        find "$d/res" -name '*.xml' -exec perl -i -pe '
          BEGIN { my $r = shift @ARGV; for my $f (glob("$r/values*/*.xml")) { open my $h, "<", $f or die;
                  while (<$h>) { $m{$1} = $2 while /<macro name="([^"]+)">([^<]*)<\/macro>/g } } }
          s/\@macro\/([\w.]+)/exists $m{$1} ? $m{$1} : $&/ge; s/^\s*<macro name="[^"]+">[^<]*<\/macro>\s*$//;' "$d/res" {} +
      fi
      # resource folders for API 30+ (-v31 ...) use android: names API 29 lacks: drop them
      find "$d/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
      res+=(-S "$d/res")
    fi
    [ -d "$d/assets" ] && assets+=(-A "$d/assets")
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(manifest_package "$d/AndroidManifest.xml")")
    fi
  done
done

# -S order = priority (first wins); library packages get their own full R via --extra-packages
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$FW" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/aapt" \
  -F "$T/app.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=$(manifest_package "$B/src/main/AndroidManifest.xml")
EOF
