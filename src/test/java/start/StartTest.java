package start;

import static org.junit.Assert.assertEquals;

import com.callerix.fantasy.core.android.NflFantasyDraftClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.appserver.AppServer;

/** The start keeps its screens as a device does: one that finished as it started another is not brought back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class StartTest {

    @Test
    public void aStandardThenAnAuctionMockDraftInOneSession() throws Exception {
        System.setProperty("steps", "data:draftServer.startDelay=3; data:draftServer.autopickDelay=0;"
                + " start; type:input_user_name=carol; type:input_user_password=fieldgoal3; click:btn_sign_in;"
                + " wait:2000; click:btn_mock_drafts; item:=0; item:=2; menu:action_settings; click:draft_settings_autopick_btn; click:Done;"
                + " wait:3000; back; click:OK; click:mock_draft_auction; item:=0; item:=2; wait:3000");
        try {
            new Start().run();
        } finally {
            System.clearProperty("steps");
            NflFantasyDraftClient.getInstance().endDraft();
            AppServer.reset();
        }
        // the finished standard draft's loader, brought back, reconnected to that draft, and the auction room opened on it
        assertEquals("m2", NflFantasyDraftClient.getInstance().getLeague().getId());
    }
}
