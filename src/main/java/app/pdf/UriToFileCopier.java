/*
 * Copies the content at a Uri into a File through FileSizeFormatter.copyToFile and returns that
 * call's result. invoke creates a fresh instance through create with the given continuation and
 * runs invokeSuspend on it at once. create keeps kind values 0, 1 and 2 and maps every other value
 * to 3. invokeSuspend does the same work for every kind.
 */
package app.pdf;

import android.content.Context;
import android.net.Uri;

import files.FileSizeFormatter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.io.File;

public final class UriToFileCopier extends SuspendLambda implements Function2 {
    public final int kind;
    public final Context context;
    public final Uri uri;
    public final File file;

    public UriToFileCopier(Context context, Uri uri, File file, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.file = file;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new UriToFileCopier(this.context, this.uri, this.file, continuation, 0);
            case 1:
                return new UriToFileCopier(this.context, this.uri, this.file, continuation, 1);
            case 2:
                return new UriToFileCopier(this.context, this.uri, this.file, continuation, 2);
            default:
                return new UriToFileCopier(this.context, this.uri, this.file, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        // The first argument is passed to create but not stored, so only the continuation affects
        // the new instance.
        return ((UriToFileCopier) create(obj, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when the value passed in is a failed Result. copyToFile takes no
        // continuation, so the copy runs inline on the thread that resumes this coroutine.
        ResultKt.throwOnFailure(obj);
        return FileSizeFormatter.copyToFile(this.context, this.uri, this.file);
    }
}
