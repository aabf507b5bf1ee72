package com.elnolor.totem.main.newsfeed;

import static com.elnolor.totem.AppDriver.row;
import static com.elnolor.totem.AppDriver.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Articles, info posts and PDFs, in Omar's Handbook team: its feed holds one of each. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ArticleJobsTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    /**
     * The article opens on its own screen with its HTML; the info post's "view more" asks a browser for its link; the
     * PDF is downloaded and handed to a PDF viewer through the app's file provider.
     */
    @Test
    public void articleInfoLinkAndPdfOpen() throws IOException {
        driver.signIn("omar@acme.example", "Passw0rd!");
        // The main screen opens once the session's data is stored, which may take longer than a settle.
        driver.await(() -> driver.follow() instanceof MainActivity);
        Activity main = driver.current;
        RecyclerView feed = main.findViewById(R.id.news_feed);
        driver.await(() -> row(feed, "Working from anywhere") != null && row(feed, "Benefits for the new year.") != null);

        row(feed, "Working from anywhere").findViewById(R.id.post_button).performClick();
        driver.settle();
        driver.await(() -> shadowOf(driver.app).peekNextStartedActivity() != null);
        Activity article = driver.follow();
        assertEquals(ArticleWebViewActivity.class, article.getClass());
        assertTrue(shows(article.findViewById(R.id.toolbar), "Working from anywhere"));
        WebView web = article.findViewById(R.id.webview);
        assertEquals("<h1>Working from anywhere</h1><p>Up to four weeks a year abroad.</p>",
                shadowOf(web).getLastLoadDataWithBaseURL().data);
        article.finish();
        driver.current = main;

        row(feed, "Benefits for the new year.").findViewById(R.id.viewMoreButton).performClick();
        Intent browser = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(driver.backend.baseUrl() + "pages/benefits"), browser.getData());

        // The PDF post is the oldest, at the feed's end.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        driver.await(() -> row(feed, "travel-policy.pdf") != null);
        row(feed, "travel-policy.pdf").findViewById(R.id.post_file_preview).performClick();
        driver.await(() -> shadowOf(driver.app).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("com.elnolor.totem.ShareFileProvider", viewer.getData().getAuthority());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The URI names the downloaded copy in the app's cache, which holds the backend's document.
        assertEquals("travel-policy.pdf", viewer.getData().getLastPathSegment());
        String pdf = new String(Files.readAllBytes(new File(driver.app.getCacheDir(), "travel-policy.pdf").toPath()), StandardCharsets.UTF_8);
        assertTrue(pdf.startsWith("%PDF-"));
    }
}
