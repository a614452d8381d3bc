#!/usr/bin/env bash
# Compiles the program into target-NAME, with the named first-commit sources taken in beside those
# already in the build, and prints the compile errors with paths under src/main/java.
# Usage: build/check.sh NAME [source ...]    (sources as paths under src/main/java)
set -uo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
name=${1:?name}; shift
dir=$root/target-$name
mkdir -p "$dir"
printf '%s\n' "$@" | sed 's|^\./||; s|^src/main/java/||' | sort -u > "$dir/try.txt"
grep -vxFf "$dir/try.txt" "$root/build/excluded-sources.txt" > "$dir/excluded.txt" || true
cd "$root" && mvn -o -q compile -Dbuild.dir="$dir" -Dexcluded.sources="$dir/excluded.txt" > "$dir/build.log" 2>&1
rc=$?
grep -E '^\[ERROR\]|^e: |error:|^  symbol:|^  location:|^ *required:|^ *found:|^ *reason:' "$dir/build.log" \
  | grep -vE 'Failed to execute|To see the full|Re-run Maven|For more information|Help 1|^\[ERROR\] *$|COMPILATION ERROR|-> \[Help' \
  | sed "s|file://||; s|$dir/included-sources/||g; s|$root/||g"
echo "exit: $rc"
exit $rc
