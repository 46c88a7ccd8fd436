#!/usr/bin/env python3
"""Stand-in for the wallpaper site that Config.SERVER names, which can't be had here.

Serves only what the app calls, made from data.json and img/ beside this file:
api/MainData.php, api/getCat.php?id=, api/getApps.php?app=, api/post.php (counts a download
for the id it is sent, in memory) and the image files.
Run alone: python3 stubs/server.py [port]  (default 8642; the app's server is http://127.0.0.1:<port>/)
"""
import json
import os
import random
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json")) as f:
    DATA = json.load(f)


def category(title, wallpapers, content_type="category", **fields):
    return dict(fields, content_type=content_type, title=title, content=wallpapers)


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, body, kind="application/json"):
        if kind == "application/json":
            body = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        walls = DATA["wallpapers"]
        if url.path.endswith("/api/MainData.php"):
            base = "http://%s%s" % (self.headers["Host"], url.path[:-len("MainData.php")])
            cats = [dict(c, json_link=base + "getCat.php?id=" + c["id"]) for c in DATA["categories"]]
            self.reply(200, {
                "categories": category("Categories", cats, "categories"),
                "popular": category("Popular", sorted(walls, key=lambda w: -w["downloads"])),
                "random": category("Random", random.sample(walls, len(walls))),
            })
        elif url.path.endswith("/api/getCat.php"):
            cat = next((c for c in DATA["categories"] if c["id"] == query.get("id")), None)
            if cat is None:
                self.reply(404, {"error": "no such category"})
            else:
                self.reply(200, category(cat["title"], [w for w in walls if w["category"] == cat["id"]],
                                         id=cat["id"], thumbnail=cat["thumbnail"]))
        elif url.path.endswith("/api/getApps.php"):
            self.reply(200, {"content": [a for a in DATA["apps"] if a["package_name"] != query.get("app")]})
        else:
            path = os.path.join(HERE, "img", os.path.basename(url.path))
            if "/img/" in url.path and os.path.isfile(path):
                with open(path, "rb") as image:
                    self.reply(200, image.read(), "image/png")
            else:
                self.reply(404, {"error": "not found"})

    def do_POST(self):
        if not urlparse(self.path).path.endswith("/api/post.php"):
            return self.reply(404, {"error": "not found"})
        length = int(self.headers.get("Content-Length", 0))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode()).items()}
        wall = next((w for w in DATA["wallpapers"] if w["id"] == form.get("id")), None)
        if wall is None:
            return self.reply(404, {"error": "no such wallpaper"})
        wall["downloads"] += 1
        self.reply(200, {"id": wall["id"], "downloads": wall["downloads"]})


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8642
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
