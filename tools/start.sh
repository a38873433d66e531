#!/usr/bin/env bash
# The start command: tools/start.sh [ACTIVITY [PNG]] starts ACTIVITY (default: the manifest's
# launcher) in Robolectric, prints its visible texts and writes a PNG of it (default: screen.png).
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/install-deps.sh
png=${2:-$PWD/screen.png}
mvn -B -q test -Dtest=StartScreen -Dstart.activity="${1:-}" -Dstart.png="$png" 2>&1 \
  | grep -v -e 'WARN' -e 'warning:' -e 'aapt' -e '^.\[0m' || true
[ -f "$png" ]
