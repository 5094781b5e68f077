/*
 * A WorkManager CoroutineWorker that calls repository.refreshFollowed and returns success with its
 * Integer result under the output key "updated". doWork hands straight to a suspend state machine
 * whose continuation carries the label and the resumed result between calls.
 */
package vn.app.mellarex;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import app.mellarex.di.GetListItemAnimeRequestedContinuation;
import data.Repository;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Refreshes the followed anime from the site.
 */
public final class SynDataFollow extends CoroutineWorker {

    public final Repository repository;

    public SynDataFollow(Context context, WorkerParameters parameters, Repository repository) {
        super(context, parameters);
        this.repository = repository;
    }

    @Override
    public Object doWork(Continuation<? super Result> completion) {
        return getListItemAnimeRequested(completion);
    }

    /**
     * The suspend function: refreshes the followed anime, resuming through its continuation
     * when the repository suspends; answers the worker's result.
     */
    public final Object getListItemAnimeRequested(Continuation completion) {
        GetListItemAnimeRequestedContinuation cont;
        // A continuation whose label has the sign bit set is this function resuming; subtracting
        // the bit restores the label, otherwise a new continuation wraps the caller's.
        if (completion instanceof GetListItemAnimeRequestedContinuation
                && (((GetListItemAnimeRequestedContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            cont = (GetListItemAnimeRequestedContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new GetListItemAnimeRequestedContinuation(this, completion);
        }
        Object result = cont.result;
        // Label 0 is the first entry; label 1 is the resume after refreshFollowed suspended, where
        // throwOnFailure rethrows a failed result.
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the call so that a resume lands in case 1.
                cont.label = 1;
                result = repository.refreshFollowed(cont);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Reached directly or through case 1; a non-Integer result makes the cast throw.
        return Result.success(new Data.Builder().putInt("updated", (Integer) result).build());
    }
}
