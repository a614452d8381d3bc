#!/usr/bin/env bash
# Takes the named first-commit sources (paths under src/main/java) off build/excluded-sources.txt,
# under a lock so that parallel edits of the list don't clash.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
list=$root/build/excluded-sources.txt
exec 9>"$root/build/.excluded.lock"
flock 9
tmp=$(mktemp)
printf '%s\n' "$@" | sed 's|^\./||; s|^src/main/java/||' | sort -u > "$tmp.drop"
grep -vxFf "$tmp.drop" "$list" > "$tmp" || true
cat "$tmp" > "$list"
rm -f "$tmp" "$tmp.drop"
