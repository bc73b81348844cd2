#!/usr/bin/env bash
# Stops what start.sh started: parse-server by its process id, then PostgreSQL.
run=/tmp/tv-channels-parse
[ -f "$run/parse.pid" ] && kill "$(cat "$run/parse.pid")" 2>/dev/null
pg=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$pg/pg_ctl" -D "$run/db" stop >/dev/null; else "$pg/pg_ctl" -D "$run/db" stop >/dev/null; fi
rm -f "$run/parse.pid"
