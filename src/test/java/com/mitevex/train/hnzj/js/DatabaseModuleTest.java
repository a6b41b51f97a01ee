/*
 * Calls DatabaseModule's methods on the points records as JS would, and reads the results back
 * through the list callback, which answers with a JSON array decoded with Gson. Before each test
 * the IntegralUtils singleton is replaced by reflection so it works on the current application's
 * database. One test checks the ordering, the update and the delete by ids, and the other checks
 * the delete that removes a hundred records at a time.
 */
package com.mitevex.train.hnzj.js;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitevex.train.hnzj.Bean.IntergralEntity;
import com.mitevex.train.hnzj.LocalServer;
import com.mitevex.train.hnzj.greendao.IntegralUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Job 12: points records kept by IntegralUtils, called through the module "DatabaseModule". */
@RunWith(RobolectricTestRunner.class)
public class DatabaseModuleTest {
    private DatabaseModule module;

    /**
     * IntegralUtils keeps the DaoSession of the first application in its static holder; each test
     * has a new application (as a new process would), so the holder gets a new instance first.
     */
    @Before
    public void setUp() throws Exception {
        Constructor<IntegralUtils> constructor = IntegralUtils.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        // The singleton lives in the static field INSTANCE of the nested class $SingleInstance,
        // and renaming either breaks this only at run time, not at compile time.
        Field instance = Class.forName(IntegralUtils.class.getName() + "$SingleInstance").getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
        module = (DatabaseModule) LocalServer.reactContext().getNativeModule("DatabaseModule");
    }

    private void save(String id, long time) {
        // The JSON is built by concatenation with no escaping, so callers pass plain ids.
        module.saveInteral("{\"id\":\"" + id + "\",\"accountId\":\"u1\",\"type\":\"video\",\"timeStamp\":" + time + "}");
    }

    private List<IntergralEntity> list(int limit) {
        List<Object> answers = new ArrayList<>();
        // The callback must have run by the time getInteralInfoList returns, or answers.get(0)
        // throws.
        module.getInteralInfoList(limit, args -> answers.add(args[0]));
        return new Gson().fromJson((String) answers.get(0), new TypeToken<List<IntergralEntity>>() { }.getType());
    }

    private String ids(List<IntergralEntity> list) {
        StringBuilder s = new StringBuilder();
        for (IntergralEntity e : list) {
            s.append(e.getId()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void savesListsByTimeUpdatesAndDeletesByIds() {
        save("b", 300);
        save("a", 100);
        save("c", 200);
        save("d", 400);
        // The records are saved out of order, the list comes back by ascending timeStamp, and the
        // limit keeps the first two: a (100) and c (200).
        assertEquals("a c", ids(list(2)));

        module.updateInteral("{\"id\":\"c\",\"accountId\":\"u1\",\"type\":\"video\",\"timeStamp\":500,\"respCode\":\"500\",\"failNumber\":1}");
        List<IntergralEntity> all = list(10);
        // The update set c's timeStamp to 500, which moves it last: a 100, b 300, d 400, c 500.
        assertEquals("a b d c", ids(all));
        assertEquals(1, all.get(3).getFailNumber());

        module.delectInteralByIds("a,d");
        assertEquals("b c", ids(list(10)));
        // An empty id string deletes nothing, so b and c remain.
        module.delectInteralByIds("");
        assertEquals(2, list(10).size());
    }

    @Test
    public void deletesAHundredRecordsAtATime() {
        for (int i = 0; i < 101; i++) {
            save("r" + i, i);
        }
        // With 101 records, one call removes a hundred of them and leaves one.
        module.delectInteral();
        // The limit of 200 is above the record count, so the size is the true count.
        assertEquals(1, list(200).size());
    }
}
