// Stand-in for androidx.credentials CredentialManager: the user picks the Google account the system property stub.google.account names (an ID-token credential for it), or, when unset, closes the selector (user-cancelled) (there is no saved selection, so sign-out only answers).
package androidx.credentials;

import android.content.Context;
import android.os.CancellationSignal;
import android.text.TextUtils;

import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.util.concurrent.Executor;

public class CredentialManager {
    public static final Companion Companion = new Companion();

    private CredentialManager() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The context is ignored here, while the library's create builds its manager from it.
         */
        public CredentialManager create(Context context) {
            return new CredentialManager();
        }
    }

    public void getCredentialAsync(Context context, final GetCredentialRequest request, final CancellationSignal cancellationSignal,
                                   Executor executor, final CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (cancellationSignal != null && cancellationSignal.isCanceled()) {
                    callback.onError(new GetCredentialCancellationException("The request was cancelled."));
                    return;
                }
                GetSignInWithGoogleOption option = null;
                for (CredentialOption o : request.getCredentialOptions()) {
                    if (o instanceof GetSignInWithGoogleOption) {
                        option = (GetSignInWithGoogleOption) o;
                    }
                }
                if (option == null) {
                    callback.onError(new NoCredentialException("No credentials available."));
                    return;
                }
                String account = System.getProperty("stub.google.account", "");
                if (TextUtils.isEmpty(account)) {
                    callback.onError(new GetCredentialCancellationException("The user closed the account selector."));
                    return;
                }
                // The credential is issued straight on the executor and no selector is shown,
                // unlike the library, whose call opens the system account picker.
                callback.onResult(new GetCredentialResponse(GoogleIdTokenCredential.issue(account, option.getServerClientId())));
            }
        });
    }

    public void clearCredentialStateAsync(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                          Executor executor, final CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(null);
            }
        });
    }
}
