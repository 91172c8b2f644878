package goal;

import static org.junit.Assert.assertTrue;

import com.garrinix.spc.SPCActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The jobs of the goals, check-ins, reviews and profile part, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class GoalsJobsTest {
    private static final String ALEX = "emplo000000000001001";
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private static Map<String, Object> object(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private static List<Object> list(Object... items) {
        return new ArrayList<>(java.util.Arrays.asList(items));
    }

    /** H1/H2: More, Profile: the own profile's about card shows what the server holds. */
    @Test
    public void profileShowsTheAboutCardOfTheSignedInPerson() throws Exception {
        Map<String, Object> data = ProgramStart.sampleData();
        data.put("profiles", list(object("id", ALEX, "elements", object("personList", list(object("id", ALEX,
                "fullName", "Alex Sample", "firstName", "Alex", "lastName", "Sample", "jobTitle", "Release engineer",
                "email", "alex@localhost"))))));
        server = ProgramStart.server(data);
        SPCActivity main = ProgramStart.signIn(server, "alex", "secret");
        ProgramStart.openFromMore(main, 17);
        ProgramStart.waitFor(() -> ProgramStart.shown(main.getWindow().getDecorView()).contains("Release engineer"));
        assertTrue(ProgramStart.shown(main.getWindow().getDecorView()).contains("alex@localhost"));
    }
}
