package com.valmerix;

import static org.junit.Assert.assertEquals;

import com.valmerix.home.HomeActivity;
import com.valmerix.server.StubServer;
import com.valmerix.util.UserCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void homeRefreshesTheCachedUserByTokenLogin() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        server.userById("101").addProperty("fullName", "Asha V. Sharma");
        Robolectric.buildActivity(HomeActivity.class).setup();
        UserCacheManager cache = new UserCacheManager(RuntimeEnvironment.getApplication());
        ServerRule.await("user refreshed", () -> "Asha V. Sharma".equals(cache.getUserData().getFullName()));
        assertEquals("tk-asha-7f3c", cache.getToken());
    }
}
