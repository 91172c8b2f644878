#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. Called by maven-antrun-plugin in
# generate-sources (see pom.xml), after maven-dependency-plugin has copied every AAR
# dependency to target/aar-files/<scope>/<artifactId>.aar.
#   0. unzip each AAR to target/aars/<scope>/<artifactId>/
#   1. jetify AAR classes that still use android.support.* (dagger-android-support 2.22, ...)
#   2. put each AAR's classes.jar (+ libs/*.jar) on the class path by unzipping it into
#      target/classes (test-scope AARs, e.g. Robolectric's androidx.test:monitor, into
#      target/test-classes)
#   3. aapt (only when the manifest, res/, assets/ or an AAR changed): R.java for the app
#      package, every AAR package that has resources and EXTRA_PACKAGES, compiled into
#      target/classes, plus target/resources.ap_ (binary resources, assets of the app and of
#      the AARs, manifest) for Robolectric
#   4. Robolectric's target/test-classes/com/android/tools/test_config.properties
#   5. unshade the Kotlin Android Extensions compiler plugin for kotlin-maven-plugin
# Env: BASEDIR TARGET APP_RES MANIFEST EXTRA_PACKAGES (colon list) FRAMEWORK_RES
#      TOOL_CP (antrun's plugin class path: jetifier + asm + kotlin-android-extensions)
set -euo pipefail
AARS="$TARGET/aars"; GEN="$TARGET/generated-sources/aapt"; STAMP="$AARS/.classes-done"
tool() { java -cp "$TOOL_CP" "$BASEDIR/build/BuildTool.java" "$@"; }

# ---- 0: unpack AARs that are new or changed ---------------------------------------
for aar in "$TARGET"/aar-files/*/*.aar; do
  [ -f "$aar" ] || continue
  scope=$(basename "$(dirname "$aar")"); dir="$AARS/$scope/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; touch "$dir"; rm -f "$STAMP"
  fi
done

# ---- 1 + 2: classes onto the class path (redone only when an AAR changed) ----------
if [ ! -f "$STAMP" ]; then
  to_jetify=()
  for jar in "$AARS"/*/*/classes.jar "$AARS"/*/*/libs/*.jar; do
    [ -f "$jar" ] || continue
    # Only pre-AndroidX libraries: a jar that names android/support/ but nothing in androidx/.
    # (androidx.core, androidx.media, ... keep some android.support.* classes on purpose, and
    # Jetifier would rewrite them.) No grep -q here: with pipefail, unzip's SIGPIPE fails it.
    refs=$(unzip -p "$jar" '*.class' 2>/dev/null | grep -aoE 'androidx/|android/support/' | sort -u || true)
    if [[ $refs == *android/support/* && $refs != *androidx/* ]]; then to_jetify+=("$jar"); fi
  done
  [ ${#to_jetify[@]} -eq 0 ] || tool jetify "${to_jetify[@]}"
  mkdir -p "$TARGET/classes" "$TARGET/test-classes"
  for dir in "$AARS"/*/*/; do
    case "$dir" in "$AARS"/test/*) out="$TARGET/test-classes" ;; *) out="$TARGET/classes" ;; esac
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
      [ -f "$jar" ] && unzip -qqo "$jar" -d "$out"
    done
  done
  touch "$STAMP"
fi

# ---- 3: aapt ----------------------------------------------------------------------
res_args=(-S "$APP_RES"); pkgs=(); assets="$BASEDIR/src/main/assets"
[ -d "$assets" ] && res_args+=(-A "$assets")
for dir in "$AARS"/*/*/; do
  case "$dir" in "$AARS"/test/*) continue ;; esac
  if [ -d "${dir}res" ] && [ -n "$(ls -A "${dir}res")" ]; then res_args+=(-S "${dir}res"); fi
  if [ -d "${dir}assets" ] && [ -n "$(ls -A "${dir}assets")" ]; then res_args+=(-A "${dir}assets"); fi
  if [ -s "${dir}R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -1)")
  fi
done
IFS=: read -r -a own <<< "${EXTRA_PACKAGES:-}"
extra=$(printf '%s\n' "${pkgs[@]}" "${own[@]}" | grep -v '^$' | sort -u | paste -sd:)
# The drawable ids of com/garrinix/spc/R$drawable.java keep their values: a public.xml pins each
# one whose drawable exists in a res folder (aapt refuses a <public> without its resource).
pub="$TARGET/generated-res/values"; mkdir -p "$pub"
have=$(for d in "${res_args[@]}"; do [ -d "$d" ] && find "$d" -path '*/drawable*/*' -type f -printf '%f\n'; done | sed 's/\..*//' | sort -u || true)
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  sed -n 's/.*public static final int \([a-zA-Z0-9_]*\) = \(0x[0-9a-f]*\);.*/\1 \2/p' "$BASEDIR/src/main/java/com/garrinix/spc/R\$drawable.java" \
    | awk 'NR == FNR { have[$1]; next } $1 in have { printf "    <public type=\"drawable\" name=\"%s\" id=\"%s\" />\n", $1, $2 }' <(echo "$have") -
  echo '</resources>'; } > "$pub/public.new.xml"
cmp -s "$pub/public.new.xml" "$pub/public.xml" && rm "$pub/public.new.xml" || mv "$pub/public.new.xml" "$pub/public.xml"
res_args=(-S "$TARGET/generated-res" "${res_args[@]}")
apk="$TARGET/resources.ap_"; sig="${res_args[*]} $extra"
if [ ! -f "$apk" ] || [ "$(cat "$TARGET/aapt.sig" 2>/dev/null)" != "$sig" ] \
   || [ -n "$(find "$MANIFEST" "$APP_RES" "$AARS" "$TARGET/generated-res" $([ -d "$assets" ] && echo "$assets") -newer "$apk" -print -quit)" ]; then
  rm -rf "$GEN"; mkdir -p "$GEN"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" \
    -J "$GEN" --extra-packages "$extra" -F "$apk"
  # The R classes (one full copy per package: tens of MB of source) are compiled here, once per
  # resource change, instead of on every build; ids are inlined into callers, so make
  # maven-compiler-plugin recompile everything afterwards.
  find "$GEN" -name R.java > "$TARGET/r-sources.txt"
  mkdir -p "$TARGET/classes"
  javac --release 8 -nowarn -encoding UTF-8 -d "$TARGET/classes" @"$TARGET/r-sources.txt"
  rm -rf "$TARGET/maven-status/maven-compiler-plugin/compile"
  echo "$sig" > "$TARGET/aapt.sig"
fi

# ---- 4: Robolectric's build-system properties -------------------------------------
cfg="$TARGET/test-classes/com/android/tools"; mkdir -p "$cfg"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
printf '%s\n' "android_merged_manifest=$MANIFEST" "android_resource_apk=$TARGET/resources.ap_" \
  "android_custom_package=$app_pkg" > "$cfg/test_config.properties"

# ---- 5: Kotlin Android Extensions, loadable by kotlin-maven-plugin ----------------
kae=$(tr ':' '\n' <<< "$TOOL_CP" | grep '/kotlin-android-extensions-[0-9][^/]*\.jar$' | head -1 || true)
out="$TARGET/kotlin-android-extensions.jar"
if [ -n "$kae" ] && { [ ! -f "$out" ] || [ "$kae" -nt "$out" ]; }; then tool unshade "$kae" "$out"; fi
