#!/usr/bin/env bash
# Drops the classes that kapt generated again although the tree holds them (Room _Impl, Dagger modules).
set -euo pipefail
cd target/generated-sources/kapt/compile 2>/dev/null || exit 0
find . -name '*.java' | while read -r f; do
  if [ -f "../../../src/$f" ]; then rm "$f"; fi
done
