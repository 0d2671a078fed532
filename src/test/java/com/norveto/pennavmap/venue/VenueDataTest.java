/*
 * Tests the venue data layer against a StubServer. VenueRemoteDataSource fetches venue info with a
 * bearer token. VenueRepositoryImpl keeps what it fetched in Room and reads it back when the
 * server is down, and takes its venue list from PIDBManager. DomainVenue picks today's opening
 * hours from a week that starts on Sunday. setUp resets the database and sets the static API
 * token; tearDown stops the server and resets the database again.
 */
package com.norveto.pennavmap.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.norveto.pennavmap.TestSupport;
import com.norveto.pennavmap.entity.venue.data.repository.VenueRepositoryImpl;
import com.norveto.pennavmap.entity.venue.data.source.remote.VenueRemoteDataSource;
import com.norveto.pennavmap.entity.venue.domain.model.DomainVenue;
import com.norveto.pennavmap.models.PoiOpenHoursList;
import com.norveto.pennavmap.models.ScheduleClosesStatus;
import com.norveto.pennavmap.models.VenueInfo;
import com.norveto.pennavmap.models.VenueInfoModel;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;

@RunWith(RobolectricTestRunner.class)
public class VenueDataTest {
    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        TestSupport.resetDatabase();
        server = TestSupport.startServer();
        // A static token, sent as "Bearer tok" in the Authorization header.
        AppSharedData.apiToken = "tok";
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        TestSupport.resetDatabase();
    }

    @Test
    public void remoteSourceGivesFirstItemOfVenueWithBearerToken() throws Exception {
        VenueInfo info = new VenueRemoteDataSource(context).getSheetInfo("2").get(10, TimeUnit.SECONDS);
        assertEquals("Sports Centre", info.name);
        assertEquals("Bearer tok", server.received().get(0).authorization);
        // An unknown venue id and an unreachable server both give null, not an exception.
        assertNull(new VenueRemoteDataSource(context).getSheetInfo("99").get(10, TimeUnit.SECONDS));
        server.stop();
        assertNull(new VenueRemoteDataSource(context).getSheetInfo("2").get(10, TimeUnit.SECONDS));
    }

    @Test
    public void repositoryKeepsServerInfoAndFallsBackToRoom() throws Exception {
        VenueRepositoryImpl repository = new VenueRepositoryImpl(context);
        assertEquals("Main Hall", repository.getSheetInfo("1", context).get(10, TimeUnit.SECONDS).name);
        assertNull(repository.getSheetInfo("99", context).get(10, TimeUnit.SECONDS));
        server.stop();
        // With the server gone, venue 1 comes from Room because the repository stored it on the
        // first fetch; venue 2 was never fetched through the repository, so it gives null.
        VenueInfoModel stored = repository.getSheetInfo("1", context).get(10, TimeUnit.SECONDS);
        assertEquals("Lecture halls and the library", stored.description);
        assertNull(repository.getSheetInfo("2", context).get(10, TimeUnit.SECONDS));
    }

    @Test
    public void repositoryVenuesComeFromPositioningData() {
        Venue campus = new Venue();
        campus.ID = 5;
        Venue hall = new Venue();
        hall.ID = 7;
        // PIDBManager treats the first venue as the default one, so campus is returned as the
        // campus venue.
        PIDBManager.setVenues(List.of(campus, hall));
        VenueRepositoryImpl repository = new VenueRepositoryImpl(context);
        assertEquals(2, repository.getAllVenues().size());
        assertSame(campus, repository.getCampusVenue());
        assertSame(hall, repository.getVenueById(7));
        // PIDBManager holds its venues in a static list, so they are cleared for the other tests.
        PIDBManager.clearCache();
    }

    @Test
    public void domainVenueTakesTodaysHoursFromSundayFirstWeek() {
        List<PoiOpenHoursList> week = new ArrayList<>();
        for (String day : new String[]{"sun", "mon", "tue", "wed", "thu", "fri", "sat"})
            week.add(new PoiOpenHoursList(day));
        DomainVenue venue = new DomainVenue(new VenueInfoModel(), week, new ScheduleClosesStatus(), List.of());
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK counts from Sunday = 1, so today - SUNDAY indexes the week list: Tuesday is
        // 3, giving index 2, "tue".
        assertEquals(week.get(today - Calendar.SUNDAY).hours, venue.todayAvailableHours);
    }
}
