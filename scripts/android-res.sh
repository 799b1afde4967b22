#!/usr/bin/env bash
# Build step (Maven's initialize phase): unpacks every AAR that target/aars holds, puts its classes
# into target/classes, and compiles src/main/res with each AAR's res through Debian's aapt into
# target/resources.ap_ (what Robolectric loads) and the R classes of every library package.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$aars" "$gen"

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
    for jar in "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    # AAR values are written for aapt2; aapt v1 wants ids as items and no format on android attrs.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/<id name="([^"]+)"\s*>\s*<\/id>/<item type="id" name="$1"\/>/g;
        s{(<declare-styleable[^>]*>.*?</declare-styleable>)}{ my $s = $1; $s =~ s{(<attr\b[^>]*>)}{ my $t = $1; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; $t }ge; $s }gse;'
    fi
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ "$pkg" != ja.burhanrashid52.photoeditor ] && packages+=("$pkg")
done

# R only for the packages whose R$ some unpacked class uses, and for the app's own list adapters.
extra=com.jalriren.libx.adapter
used=$(grep -rhoa '[A-Za-z0-9_/]*/R\$[a-z]*' "$target/classes" | sed 's/\/R\$.*//' | sort -u)
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
  if grep -qxF "${pkg//.//}" <<<"$used"; then
    extra=$extra:$pkg
  fi
done

rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
  -F "$target/resources.ap_" -J "$gen" --extra-packages "$extra"
# The committed R.java of the app is the one compiled.
rm -f "$gen/com/melnodex/meiju/R.java"
