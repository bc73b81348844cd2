#!/usr/bin/env bash
# Starts the app's backend on this machine, a stand-in for the hosted Parse service: a fresh
# PostgreSQL database on 127.0.0.1:54329, parse-server (server.js) on 127.0.0.1:1337/parse, then
# loads seed.json with one batch request. Does nothing when the server already answers.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
run=/tmp/tv-channels-parse
url=http://127.0.0.1:1337/parse
if curl -sf "$url/health" >/dev/null 2>&1; then
    echo "Parse server already running at $url"
    exit 0
fi
pg=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
as_postgres() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }

rm -rf "$run" && mkdir -p "$run"
[ "$(id -u)" = 0 ] && chown postgres "$run"
as_postgres "$pg/initdb" -D "$run/db" -A trust -U postgres >/dev/null
as_postgres "$pg/pg_ctl" -D "$run/db" -l "$run/postgres.log" -w \
    -o "-c listen_addresses=127.0.0.1 -p 54329 -k $run" start >/dev/null
as_postgres "$pg/createdb" -h 127.0.0.1 -p 54329 -U postgres tvchannels

cd "$here"
[ -d node_modules ] || npm ci --no-audit --no-fund
DATABASE_URI=postgres://postgres@127.0.0.1:54329/tvchannels nohup node server.js > "$run/parse.log" 2>&1 &
echo $! > "$run/parse.pid"
for _ in $(seq 1 60); do
    curl -sf "$url/health" >/dev/null 2>&1 && break
    sleep 0.5
done
curl -sf "$url/health" >/dev/null || { cat "$run/parse.log"; exit 1; }

curl -s -X POST "$url/batch" -H "X-Parse-Application-Id: tvchannels" \
    -H "X-Parse-Master-Key: tvchannels-master" -H "Content-Type: application/json" \
    --data-binary @seed.json \
  | python3 -c 'import json, sys; r = json.load(sys.stdin); bad = [x for x in r if "success" not in x]; sys.exit("seed failed: %s" % (bad or r) if bad or not r else 0)'
echo "Parse server running at $url, seeded from seed.json"
