"""Stand-in for the app's real server (which can't be had here).

Run: python3 stubs/server.py PORT stubs/server-data.json  (127.0.0.1:PORT;
changes stay in memory, never saved).

GET /<name>: a file directly in this folder (else 404).
POST (any path), form-urlencoded, fields always sent ("" when unused):
  method_name page video_id search_text type cat_id (a category or banner id)
  user_name email password user_id comment_text report_text
(video_id = the video's "id" in the data, not its youtube id.)

Reply: {"YOUTUBE_APP": X}. V = {"id","video_title","video_id","video_date",
"total_views"} (strings). S(c) = {"success": c, "msg": text}.
"paged" = 5 items per 1-based page; past the end = [].
- app_details: [S("1") + every field of data["app"]]
- home: {"home_banner": [{"bid","banner_title","banner_sort_info",
  "banner_image"}], "latest_video": [V] 6 newest, "most_video": [V] 6 most
  viewed}
- latest: [V] paged, newest first. most_viewed: [V] paged, most views first
- live_search: [V] paged, title contains search_text (any case), newest first
- banner_live: [V] paged, videos of banner cat_id, in banner order
- cat_live: [V] paged, videos of cat_id, newest first
- get_favourite_post: [V] paged, user's favourites, last added first;
  unknown user_id -> [S("-1")]
- live_id: counts a view, then {"video": [{"id","video_title","video_id",
  "video_url","video_date","video_description","total_views","total_share",
  "total_like","total_unlike" (strings), "is_favorite","is_like","is_unlike"
  (booleans, for user_id)}], "related": [V] same cat_id, max 6,
  "comment": [{"comment_text"}] this user's comments here, oldest first};
  unknown video -> [S("0")]
- comment_id: [{"user_name","comment_text"}] paged, newest first
- comment: stores it; [S("1")]; blank text -> [S("0")]
- like_post: toggle like (adding drops the unlike); [S("1")] with msg "Add"
  or "Remove"; unknown user -> [S("-2")]; unknown video -> [S("0")]
- unlike_post: mirror of like_post
- favourite_post: toggle; added [S("1")], removed [S("0")];
  unknown user -> [S("-2")]
- share_video: total_share += 1; [S("1")]; unknown video -> [S("0")]
- video_report: stores it; [S("1")]; blank text -> [S("0")]
- user_login: email (any case) + password -> [S("1") + "user_id","name",
  "email","phone"]; else [S("0")]
- other: [S("0")] "Unknown method"
Relative banner_image / video_url come as http://127.0.0.1:PORT/<value>.
"""
import json
import mimetypes
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

PAGE_SIZE = 5
FOLDER = os.path.dirname(os.path.abspath(__file__))
PORT = int(sys.argv[1])
BASE = "http://127.0.0.1:%d/" % PORT
with open(sys.argv[2], encoding="utf-8") as f:
    DATA = json.load(f)
VIDEOS = {v["id"]: v for v in DATA["videos"]}
USERS = {u["user_id"]: u for u in DATA["users"]}
LIKES, UNLIKES = set(), set()   # (user_id, video id)
FAVS = {}                       # user_id -> [video id, ...] in order added
COMMENTS, REPORTS = [], []
LOCK = threading.Lock()


def status(code, msg, **more):
    return dict({"success": code, "msg": msg}, **more)


def url(value):
    return value if value.startswith("http") else BASE + value


def short(v):
    keys = ("id", "video_title", "video_id", "video_date")
    return dict({k: v[k] for k in keys}, total_views=str(v["total_views"]))


def newest(videos):
    return sorted(videos, key=lambda v: (v["video_date"], int(v["id"])),
                  reverse=True)


def most_viewed(videos):
    return sorted(videos, key=lambda v: v["total_views"], reverse=True)


def paged(items, page):
    try:
        page = max(int(page), 1)
    except ValueError:
        page = 1
    return items[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]


def toggle(mine, other, user, vid):
    if (user, vid) in mine:
        mine.discard((user, vid))
        return [status("1", "Remove")]
    mine.add((user, vid))
    other.discard((user, vid))
    return [status("1", "Add")]


def answer(q):
    m, page = q("method_name"), q("page")
    vid, uid = q("video_id"), q("user_id")
    video, user = VIDEOS.get(vid), USERS.get(uid)
    all_videos = DATA["videos"]
    if m == "app_details":
        return [status("1", "OK", **DATA["app"])]
    if m == "home":
        keys = ("bid", "banner_title", "banner_sort_info")
        return {"home_banner": [
                    dict({k: b[k] for k in keys},
                         banner_image=url(b["banner_image"]))
                    for b in DATA["banners"]],
                "latest_video": [short(v) for v in newest(all_videos)[:6]],
                "most_video": [short(v) for v in most_viewed(all_videos)[:6]]}
    if m in ("latest", "most_viewed", "live_search", "banner_live",
             "cat_live"):
        if m == "latest":
            found = newest(all_videos)
        elif m == "most_viewed":
            found = most_viewed(all_videos)
        elif m == "live_search":
            text = q("search_text").lower()
            found = newest(v for v in all_videos
                           if text in v["video_title"].lower())
        elif m == "banner_live":
            ids = [b["videos"] for b in DATA["banners"]
                   if b["bid"] == q("cat_id")]
            found = [VIDEOS[i] for i in (ids[0] if ids else []) if i in VIDEOS]
        else:
            found = newest(v for v in all_videos if v["cat_id"] == q("cat_id"))
        return [short(v) for v in paged(found, page)]
    if m == "get_favourite_post":
        if not user:
            return [status("-1", "Unauthorised access: sign in again")]
        favs = [VIDEOS[i] for i in reversed(FAVS.get(uid, []))]
        return [short(v) for v in paged(favs, page)]
    if m == "live_id":
        if not video:
            return [status("0", "Video not found")]
        video["total_views"] += 1
        full = short(video)
        full.update({
            "video_url": url(video["video_url"]),
            "video_description": video["video_description"],
            "total_share": str(video["total_share"]),
            "is_favorite": vid in FAVS.get(uid, []),
            "is_like": (uid, vid) in LIKES,
            "is_unlike": (uid, vid) in UNLIKES,
            "total_like": str(sum(1 for _, i in LIKES if i == vid)),
            "total_unlike": str(sum(1 for _, i in UNLIKES if i == vid))})
        related = [short(v) for v in all_videos
                   if v["cat_id"] == video["cat_id"] and v["id"] != vid][:6]
        mine = [{"comment_text": c["comment_text"]} for c in COMMENTS
                if user and c["video_id"] == vid
                and c["user_name"] == user["name"]]
        return {"video": [full], "related": related, "comment": mine}
    if m == "comment_id":
        found = [{k: c[k] for k in ("user_name", "comment_text")}
                 for c in reversed(COMMENTS) if c["video_id"] == vid]
        return paged(found, page)
    if m == "comment":
        if not q("comment_text").strip():
            return [status("0", "Comment is empty")]
        COMMENTS.append({"video_id": vid, "user_name": q("user_name"),
                         "comment_text": q("comment_text")})
        return [status("1", "Comment posted")]
    if m in ("like_post", "unlike_post", "favourite_post"):
        if not user:
            return [status("-2", "Invalid user")]
        if not video:
            return [status("0", "Video not found")]
        if m == "like_post":
            return toggle(LIKES, UNLIKES, uid, vid)
        if m == "unlike_post":
            return toggle(UNLIKES, LIKES, uid, vid)
        favs = FAVS.setdefault(uid, [])
        if vid in favs:
            favs.remove(vid)
            return [status("0", "Removed from favourites")]
        favs.append(vid)
        return [status("1", "Added to favourites")]
    if m == "share_video":
        if not video:
            return [status("0", "Video not found")]
        video["total_share"] += 1
        return [status("1", "Shared")]
    if m == "video_report":
        if not q("report_text").strip():
            return [status("0", "Report is empty")]
        REPORTS.append({"video_id": vid, "user_id": uid,
                        "report_text": q("report_text")})
        return [status("1", "Report sent")]
    if m == "user_login":
        for u in DATA["users"]:
            if (u["email"].lower() == q("email").lower()
                    and u["password"] == q("password")):
                return [status("1", "Signed in", user_id=u["user_id"],
                               name=u["name"], email=u["email"],
                               phone=u["phone"])]
        return [status("0", "Email or password is wrong")]
    return [status("0", "Unknown method")]


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        name = unquote(urlsplit(self.path).path)[1:]
        path = os.path.join(FOLDER, name)
        if "/" in name or "\\" in name or not os.path.isfile(path):
            return self.send(404, b"Not found", "text/plain")
        with open(path, "rb") as f:
            body = f.read()
        ctype = mimetypes.guess_type(name)[0] or "application/octet-stream"
        self.send(200, body, ctype)

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        form = parse_qs(self.rfile.read(length).decode("utf-8"))

        def q(field):
            return form.get(field, [""])[0]

        with LOCK:
            reply = answer(q)
        body = json.dumps({"YOUTUBE_APP": reply}).encode("utf-8")
        self.send(200, body, "application/json")


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
