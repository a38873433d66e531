#!/usr/bin/env bash
# The test command: builds the app and runs all its tests, installing the two Debian packages
# the build needs when they are missing.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/install-deps.sh
mvn -B test
