/*
 * Kotlin coroutine continuation for SynDataFollow.getListItemAnimeRequested. It stores the resumed
 * result and label, then calls that suspend function again with itself so it continues from the
 * saved state.
 */
package app.mellarex.di;

import vn.app.mellarex.SynDataFollow;

@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "vn.app.mellarex.SynDataFollow",
        f = "SynDataFollow.kt",
        l = {68},
        m = "getListItemAnimeRequested"
)
public final class GetListItemAnimeRequestedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;

    // Holds the state the suspend function resumes from; OR-ing in Integer.MIN_VALUE sets only the
    // sign bit and leaves the other bits unchanged.
    public int label;

    public final SynDataFollow follow;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        SynDataFollow target = this.follow;
        return target.getListItemAnimeRequested(this);
    }

    public GetListItemAnimeRequestedContinuation(SynDataFollow follow,
                                                 kotlin.coroutines.Continuation<? super GetListItemAnimeRequestedContinuation> completion) {
        super((kotlin.coroutines.Continuation) completion);
        this.follow = follow;
    }
}
