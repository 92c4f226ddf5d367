#!/usr/bin/env bash
# Starts a program of the project on its built classes: ./start.sh [MAIN-CLASS] [ARGS...]
# (default MAIN-CLASS: MainProgram.WelteNiaMainApp). Build first: mvn -B -ntp install -DskipTests
set -eu
here=$(cd "$(dirname "$0")" && pwd)
main=${1:-MainProgram.WelteNiaMainApp}; [ $# -gt 0 ] && shift
exec java --add-exports java.desktop/sun.awt.image=ALL-UNNAMED \
  --add-opens java.base/java.util=ALL-UNNAMED --add-opens java.base/java.lang=ALL-UNNAMED \
  --add-opens java.base/java.text=ALL-UNNAMED --add-opens java.desktop/java.awt=ALL-UNNAMED \
  --add-opens java.desktop/java.awt.geom=ALL-UNNAMED --add-opens java.desktop/java.awt.font=ALL-UNNAMED \
  ${WELTENIA_JAVA_OPTS:-} \
  -cp "$here/macro/target/classes:$(cat "$here/macro/target/classpath.txt")" "$main" "$@"
