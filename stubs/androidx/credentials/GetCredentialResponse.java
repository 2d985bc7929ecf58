// Stand-in for androidx.credentials GetCredentialResponse: the credential the user chose.
package androidx.credentials;

/**
 * Wraps the chosen credential, and toString prints only its type.
 */
public class GetCredentialResponse {
    private final Credential credential;

    public GetCredentialResponse(Credential credential) {
        this.credential = credential;
    }

    public Credential getCredential() {
        return credential;
    }

    @Override
    public String toString() {
        return "GetCredentialResponse{type=" + credential.getType() + "}";
    }
}
