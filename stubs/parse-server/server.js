// Stand-in for the hosted Parse service the app talks to: the served parse-server package on a
// PostgreSQL database of this machine, listening on 127.0.0.1 only. It also serves the menus'
// logos from logos/. start.sh runs it; DATABASE_URI names the database.
const path = require('path');
const express = require('express');
const { ParseServer } = require('parse-server');

async function main() {
  const server = new ParseServer({
    databaseURI: process.env.DATABASE_URI,
    appId: 'tvchannels',
    clientKey: 'tvchannels-client',
    masterKey: 'tvchannels-master',
    serverURL: 'http://127.0.0.1:1337/parse',
    allowCustomObjectId: true,
  });
  await server.start();
  const app = express();
  app.use('/parse', server.app);
  app.use('/logos', express.static(path.join(__dirname, 'logos')));
  app.listen(1337, '127.0.0.1');
}

main().catch((e) => {
  console.error(e);
  process.exit(1);
});
