package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import data.LinkItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class UrlOpenHandler extends Lambda implements Function1 {

    public UrlOpenHandler(AboutFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        LinkItem link = (LinkItem) value;
        Intrinsics.checkNotNullParameter(link, "it");
        Fragment host = this.fragment;
        String url = link.url;
        Intrinsics.checkNotNullParameter(host, "<this>");
        Intrinsics.checkNotNullParameter(url, "url");
        String urlFormat = url;
        if (!StringsKt.startsWith(url, "http://", false)
                && !StringsKt.startsWith(url, "https://", false)) {
            urlFormat = "http://" + url;
        }

        Uri uri = Uri.parse(urlFormat);
        Intrinsics.checkNotNullExpressionValue(uri, "parse(urlFormat)");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // A detached fragment has no context, in which case nothing is opened.
        if (host.getContext() != null) {
            Context context = host.getContext();
            Intrinsics.checkNotNull(context);
            // Checking resolveActivity first avoids ActivityNotFoundException when no installed
            // app handles the URL; the link is then silently ignored.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                host.startActivity(intent);
                return Unit.INSTANCE;
            }
        }

        return Unit.INSTANCE;
    }

    public final AboutFragment fragment;
}
