// Stand-in for the passport gateway's user resource: PATCH /users/{uid} with the user's api token.
// The value sent as "password" must match the user's password, and then the user is deleted:
// status "200"; "-228" when it is not sent, "-205" when it does not match.
package standin;

final class UserApi {

    static void register(StandInServer server) {
        server.route("PATCH", "/base/passport/v1/api/users/*", request -> {
            StandInServer.User user = server.userByApiToken(request.bearer());
            String uid = request.path.substring(request.path.lastIndexOf('/') + 1);
            if (user == null || !String.valueOf(user.id).equals(uid)) {
                return StandInServer.json("status", "401", "message", "token invalid");
            }
            if (!request.params.containsKey("password")) {
                return StandInServer.json("status", "-228", "message", "password required");
            }
            if (!user.password.equals(request.param("password"))) {
                return StandInServer.json("status", "-205", "message", "password error");
            }
            server.users.remove(user.id);
            return StandInServer.json("status", "200", "message", "ok");
        });
    }
}
