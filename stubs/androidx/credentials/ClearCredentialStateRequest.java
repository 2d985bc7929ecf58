// Stand-in for androidx.credentials ClearCredentialStateRequest: a request to forget the signed-in account (sign-out).
package androidx.credentials;

public class ClearCredentialStateRequest {
}
