#!/usr/bin/env bash
# Unpacks the AARs Maven resolved, puts their classes on the class path (the classes dir)
# and compiles src/main/res plus every AAR's res with aapt (v1) into R.java + a resources APK.
# Usage (from the project dir):
#   scripts/aapt.sh <file listing AAR paths, ':'-separated> <unpack dir> <classes dir> <R.java dir> <resources apk> [own R packages, ':'-separated]
set -euo pipefail
list=$1 aars=$2 classes=$3 gen=$4 apk=$5 own=${6:-}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

# Rewrites what aapt v1 and the API 29 framework cannot take in one unpacked AAR's res dir.
fix_res() {
  local res=$1
  # resource dirs for API 30+ (values-v31, ...) and android:lStar (API 31, core >= 1.7)
  rm -rf "$res"/*-v3[0-9]*
  local values; values=$(find "$res" -path '*/values*/*.xml')
  if [ -n "$values" ]; then
    sed -E -i \
      -e '/<attr name="android:lStar"\/>/d' \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
      $values
  fi
  # <macro> (material >= 1.9): inline every @macro/ and ?macro/ reference, drop the definitions
  if grep -rqs '<macro ' "$res"; then
    perl -0777 -i -pe 'BEGIN { for $f (@ARGV) { open F, $f; $t = <F>; $m{$1} = $2 while $t =~ m{<macro name="([^"]+)">([^<]*)</macro>}g } }
      s{\s*<macro name="[^"]+">[^<]*</macro>}{}g; 1 while s{[@?]macro/([A-Za-z0-9_.]+)}{$m{$1}}g' $(find "$res" -name '*.xml')
  fi
  # an id used (@id/x) before the layout creates it (@+id/x), as in material 1.4
  find "$res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
}

mkdir -p "$aars" "$classes"
res=() pkgs=() symbols=() untrimmed=()
for aar in $(tr ':' '\n' < "$list"); do
  d="$aars/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    # jni/ and prefab/ hold native code (react-android: 37 + 335 MB unpacked), of no use on the JVM
    mkdir -p "$d" && unzip -q -o "$aar" -x 'jni/*' 'prefab/*' -d "$d" 2> >(grep -v 'excluded filename not matched' >&2)
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
    if [ -d "$d/res" ]; then fix_res "$d/res"; fi
  fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
  # an R class for every AAR with resources of its own or an R.txt (its classes use it)
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    pkgs+=("$pkg")
    if [ -f "$d/R.txt" ]; then symbols+=("$pkg $d/R.txt"); else untrimmed+=("$pkg"); fi
  fi
done
rm -f "$classes/module-info.class"
extra=$( (printf '%s\n' "${pkgs[@]}"; tr ':' '\n' <<< "$own") | grep . | sort -u | paste -sd: -)

rm -rf "$gen" && mkdir -p "$gen" "$(dirname "$apk")"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I "$framework" --extra-packages "$extra" -J "$gen" -F "$apk"
# the app's Manifest class is checked in with its sources
find "$gen" -name Manifest.java -delete
# core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar, dropped above: alias it to lStar
{ grep -rl 'ColorStateListItem_lStar' "$gen" || true; } | xargs -r sed -i -E \
  's#^(\s*public static (final )?int )ColorStateListItem_lStar( ?= ?)([0-9]+);#&\n\1ColorStateListItem_android_lStar\3\4;#'
# aapt writes every resource into every library's R (~80 x 2.6 MB here): keep in a library's R only
# the symbols its R.txt lists (what its classes can read), as the Android Gradle plugin does
for pkg in $(printf '%s\n' "${symbols[@]%% *}" | sort -u); do
  case " ${untrimmed[*]-} " in *" $pkg "*) continue ;; esac
  perl -e '
    my ($rjava, @rtxt) = @ARGV; my %keep;
    for my $t (@rtxt) { open my $f, "<", $t or die "$t: $!"; while (<$f>) { my @p = split; $keep{"$p[1].$p[2]"} = 1 if @p >= 3 } }
    open my $in, "<", $rjava or die "$rjava: $!"; my $s = do { local $/; <$in> }; close $in;
    $s =~ s{/\*.*?\*/}{}gs;
    my ($out, $cls, $skip, $inarr, $ann) = ("", "", 0, 0, "");
    for (split /\n/, $s) {
      if ($inarr) { $out .= "$_\n" unless $skip; $inarr = 0 if /\};/; next }
      if (/^\s*@\w+\s*$/) { $ann .= "$_\n"; next }
      if (/^\s*public static final class (\w+)/) { $cls = $1; $out .= "$_\n"; next }
      if (/^\s*public static (?:final )?int(?:\[\])? (\w+)/) {
        $skip = !$keep{"$cls.$1"}; $out .= "$ann$_\n" unless $skip; $ann = "";
        $inarr = 1 if /\{/ && !/\};/; next }
      $out .= "$_\n" if /\S/;
    }
    open my $o, ">", $rjava or die; print $o $out; close $o;
  ' "$gen/${pkg//.//}/R.java" $(printf '%s\n' "${symbols[@]}" | awk -v p="$pkg" '$1 == p { print $2 }')
done
echo "aapt: $(( ${#res[@]} / 2 )) library res dirs; R classes for: $extra"
