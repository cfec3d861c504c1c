package at.dradatro.server.comm.resources.data.auth;

/** The registered user, logged in: its data and access token. */
public class RegisterUserResponse extends LoginUserResponse {
}
