package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;

/**
 * Area K, cars: the car picker's levels, brand (pinpai) -> series (chexi) -> displacement (pailiang) -> year
 * -> trim (nianfen). A level with nothing under it answers null, which ends the picker there.
 */
final class Cars {
    static void register(StubServer s) {
        // CarListAcitvity, DollyNavigationActivtiy (GET, no fields) -> array of arrays of {cat, pic, catid}; the
        // screens flatten the groups and sort by pinyin themselves, so all brands come in one group
        s.on("pinpai", p -> {
            List<Object> brands = new ArrayList<>();
            for (Map<String, String> r : s.table("brand")) brands.add(obj("cat", r.get("cat"), "pic", r.get("pic"), "catid", r.get("catid")));
            return List.of(brands);
        });

        // CarDemioListActivity: pinpaiid -> array of {cat, catid}: that brand's series
        s.on("chexi", p -> level(s, "chexi", "pinpaiid", p.get("pinpaiid")));

        // CarDemioListActivity, DisplacementActivity: chexiid -> array of {cat, catid}, or null when the series has none
        s.on("pailiang", p -> orNull(level(s, "pailiang", "chexiid", p.get("chexiid"))));

        // DisplacementActivity, YearActivtiy, RankCarActivity: pailiangid (a displacement's id, or a year's id)
        // -> array of {cat, catid}: its years (or that year's trims), or null when there are none
        s.on("nianfen", p -> orNull(level(s, "nianfen", "pailiangid", p.get("pailiangid"))));
    }

    private static List<Object> level(StubServer s, String table, String parent, String id) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : s.table(table))
            if (id.equals(r.get(parent))) out.add(obj("cat", r.get("cat"), "catid", r.get("catid")));
        return out;
    }

    private static Object orNull(List<Object> rows) {
        return rows.isEmpty() ? null : rows;
    }
}
