# Stand-in for the app's backend on localhost:8089 (the api_url setting), over stubs/backend-data.json.
# It keeps its changes in target/backend.json and answers a refused request with 400.
import json
import uuid
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlsplit

data = json.load(open('stubs/backend-data.json'))


def session(user):
    return {'id': user['id'], 'token': str(uuid.uuid4())}


def answer(path, query, body):
    user = data['users'].get(path[2] if path[1] == 'users' else body.get('email'))
    if path[1] == 'login':
        return session(user) if user and user['password'] == body['password'] else None
    if path[1] == 'registration':
        user = user or data['users'].setdefault(body['email'], dict(body, id=str(uuid.uuid4())))
        reply = dict(session(user), newUser='customerId' not in user)
        if reply['newUser']:
            user['customerId'] = str(uuid.uuid4())
            data['customers'][user['customerId']] = {'id': user['customerId'], 'userId': user['id']}
        return dict(reply, customerId=user['customerId'])
    if path[1] == 'users':
        return user.get('contracts', []) if user else []
    if path[1] == 'franchises':
        return data['franchises' if len(path) == 3 else 'commerces'].get(path[2])
    if path[1] == 'commerces':
        text, fields = query['query'][0].lower(), query['fields'][0].split(',')
        return [{field: commerce[field] for field in fields if field in commerce}
                for group in data['commerces'].values() for commerce in group if text in commerce['name'].lower()]
    if path[1] == 'customers':
        customer = data['customers'].get(path[2])
        if customer:
            customer.update(body)
        return customer
    if path[1] == 'transactions':
        data['transactions'].append(body)
        return body


class Handler(BaseHTTPRequestHandler):

    def do_GET(self):
        url = urlsplit(self.path)
        body = json.loads(self.rfile.read(int(self.headers['Content-Length'] or 0)) or '{}')
        reply = json.dumps(answer(url.path.split('/'), parse_qs(url.query, True), body)).encode()
        json.dump(data, open('target/backend.json', 'w'))
        self.send_response(400 if reply == b'null' else 200)
        self.send_header('Content-Length', str(len(reply)))
        self.end_headers()
        self.wfile.write(reply)

    do_POST = do_PUT = do_GET

    def log_message(self, *args):
        pass


HTTPServer(('localhost', 8089), Handler).serve_forever()
