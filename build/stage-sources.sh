#!/usr/bin/env bash
# Stages src/main/java into target/staged-src, which both kotlinc and javac compile, leaving out the
# first-commit files named in build/left-out.txt (one path a line, relative to src/main/java).
set -euo pipefail
staged="$1/staged-src"
rm -rf "$staged"
mkdir -p "$staged"
cp -a src/main/java/. "$staged"/
while IFS= read -r f; do
  [ -n "$f" ] && rm -f "$staged/$f"
done < build/left-out.txt
