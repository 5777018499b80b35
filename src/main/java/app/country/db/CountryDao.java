/*
 * Seeds two database tables of country data and reads them back as Country objects that carry
 * their translated names. insertCountries writes 250 google_country rows with fixed ids 1 to 250.
 * insertTranslations writes 750 country_trans rows whose column a is matched against those ids;
 * both methods use several multi-row INSERT statements. getCountries joins the two tables on that
 * key and folds the joined rows into one Country per id, with one CountryTranslation per language.
 * tableHasRows counts the rows of a named table, so a caller can tell whether seeding has
 * happened. A country appears in getCountries only when both tables hold matching rows.
 */
package app.country.db;

import android.content.Context;
import android.database.Cursor;

import model.CountryTranslation;
import model.Country;

import java.util.ArrayList;

/**
 * This class declares no fields of its own. Every query and insert statement goes through db,
 * which is not declared here and so is inherited from AppDbHelper or one of its supertypes.
 * Nothing is cached between calls, so every getCountries call reads the tables again. Its result
 * shows whatever the insert methods, or any other writer of these tables, left in them at the time
 * of the query.
 */
public class CountryDao extends AppDbHelper {
    /**
     * The Context is handed straight to the AppDbHelper constructor and nothing else is set up. db
     * must therefore be ready for rawQuery and execSQL once super(context) returns, because none
     * of the methods below checks it or opens it.
     */
    public CountryDao(Context context) {
        super(context);

    }


    /**
     * Builds the whole list from one joined query, so every translation arrives in a single pass
     * over one cursor. The INNER JOIN drops any google_country row that has no country_trans row,
     * and any country_trans row whose a matches no id. If either table is empty the cursor has no
     * rows, and an empty list, never null, is returned. A Country's own fields come from the first
     * joined row of its id. Every row of that id repeats the same google_country values, so which
     * language row comes first does not change them.
     */
    public ArrayList<Country> getCountries() {
        // Every selected column gets an alias because the cursor is read by name. In the cursor, a
        // is google_country.a and c is country_trans.c. google_country.b becomes iso so it cannot
        // clash with country_trans.b, which keeps the name b. getColumnIndex returns -1 for a name
        // not in the result, so an alias changed here must also change in its lookup below. ORDER
        // BY sorts only on the join key; the order of languages within one id is left open, which
        // does not matter because translations are keyed by language. The null argument passes no
        // selection arguments.
        Cursor c = db.rawQuery("" +
                "SELECT " +
                "google_country.id as id , " +
                "google_country.a as a , " +
                "google_country.b as iso , " +
                "google_country.d as d , " +
                "country_trans.b as b , " +
                "country_trans.c as c " +
                "FROM google_country  " +
                "INNER JOIN country_trans  " +
                "on country_trans.a = google_country.id " +
                "ORDER by country_trans.a "
                , null);

        // The list doubles as the grouping state. The test below only ever reads its last element,
        // so no lookup from id to Country is needed, as long as all rows of one id arrive
        // together.
        ArrayList<Country> countries = new ArrayList<>();

        // Rows come ordered by country id; consecutive rows of the same country only add a translation.
        for (int i = 0; i < c.getCount(); i++) {
            // i runs from 0 to getCount() - 1, so this move always lands on a real row. Every
            // getInt and getString below reads that row. For an empty result the loop body never
            // runs and the new empty list is returned.
            c.moveToPosition(i);
            // The first-row check keeps the last-country lookup from reading index -1. After that, a
            // row is compared only with the last Country built. The grouping therefore holds only
            // while all rows of one id are adjacent, which the ORDER BY on the join key
            // guarantees. Example: rows (1,fa), (1,ar), (1,en), (2,fa) build Country 1 with three
            // translations, then start Country 2.
            if(countries.size()==0||c.getInt(c.getColumnIndex("id"))!=countries.get(countries.size()-1).getId()){
                // Reached on the first row and whenever the row's id differs from the last
                // Country's id. All google_country columns of a country are copied here exactly
                // once; the else branch never reads them again.
                Country country=new Country();
                // Column a of google_country, seeded with text such as '+98', is read as a String,
                // so the leading plus sign is kept. Dial codes are not unique in the seeded data:
                // '+1' is stored for ids 38, 224, 225 and 249, and '+7' for 108 and 176. Looking a
                // Country up by dial code can therefore match several entries.
                country.setDialCode(c.getString(c.getColumnIndex("a")));
                // The id has to be stored before the next row is read. The next iteration compares
                // its own id with getId() of this Country, so grouping works only while getId()
                // returns what setId received here.
                country.setId(c.getInt(c.getColumnIndex("id")));
                // The cursor name iso is google_country.b, seeded with two-letter values such as
                // 'IR' for id 1. Reading "b" here instead would return the language value from
                // country_trans.
                country.setIsoCode(c.getString(c.getColumnIndex("iso")));
                // google_country.d is seeded in capitals, e.g. 'IRAN, ISLAMIC REPUBLIC OF' for id
                // 1. It is not a translated name and need not equal the 'en' translation, which
                // for id 1 is 'Iran, Islamic Republic of'.
                country.setName(c.getString(c.getColumnIndex("d")));

                // The row that starts a country also carries one of its translations, so that
                // translation is stored here as well. Without this, the else branch would collect
                // only the second and later languages, and each country would lose one.
                CountryTranslation ct=new CountryTranslation();
                // b is country_trans.b, the language value such as 'fa', 'ar' or 'en'. It serves
                // both as the translation's language and as its key in the collection.
                ct.setLanguage(c.getString(c.getColumnIndex("b")));
                // c is country_trans.c, the country's name in that row's language.
                ct.setName(c.getString(c.getColumnIndex("c")));
                // put is called on getTranslations() of a Country created a few lines earlier, so
                // the Country must supply a ready container; a null one would throw here. The
                // translation is keyed by its language value. Under map semantics, a second row
                // with the same id and language replaces the earlier entry rather than adding
                // another.
                country.getTranslations().put(ct.getLanguage(),ct);

                // Appended only after its id is set, because from the next row on this element is
                // what the grouping test compares with.
                countries.add(country);
            }else{
                // The row has the same id as the last Country. Its google_country columns repeat
                // what was already copied, so only the two translation columns are read.
                CountryTranslation ct=new CountryTranslation();
                // Built exactly as in the first branch. A change to how a translation is read or
                // keyed has to be made in both branches, or a country's first language would be
                // stored differently from its others.
                ct.setLanguage(c.getString(c.getColumnIndex("b")));
                // Example: for id 2 the 'en' row gives language 'en' and name 'United Arab
                // Emirates', which is then put next to that country's 'fa' and 'ar' entries.
                ct.setName(c.getString(c.getColumnIndex("c")));
                // Changes an existing Country in place, so the list does not grow. With freshly
                // seeded tables, each of the 250 countries is created once and reaches this line
                // twice, once for each of its other two languages.
                countries.get(countries.size()-1).getTranslations().put(ct.getLanguage(),ct);
            }

        }
        // The Strings and ints already read stay usable after close, so the Country objects
        // outlive the cursor. The close has to come after the loop, because every iteration reads
        // from the cursor.
        c.close();
        // With freshly seeded tables this is 250 countries built from 750 joined rows. Each call
        // returns a new ArrayList, so a caller may sort or change it without affecting the tables
        // or the lists handed to other callers.
        return countries;
    }


    /**
     * Reports whether the named table holds at least one row. The name is concatenated into the
     * SQL text rather than bound, because a table name cannot be passed as a bind value. It must
     * be the exact name of an existing table, such as "google_country" or "country_trans", given
     * without quotes. The return type is a boxed Boolean, but only true or false is returned,
     * never null.
     */
    public Boolean tableHasRows(String table_name) {
        // COUNT(*) without WHERE or GROUP BY always yields exactly one row, with 0 for an empty
        // table, so the cursor is never empty. Aliasing the count as count lets getColumnIndex
        // find it by name.
        Cursor c = db.rawQuery("SELECT COUNT(*) as count FROM " + table_name, null);
        // A new cursor sits before its first row, so it must be moved to position 0 before the
        // count can be read.
        c.moveToPosition(0);
        // Example: after insertTranslations has run once on an empty country_trans, this reads
        // 750; on an empty table it reads 0.
        int count = c.getInt(c.getColumnIndex("count"));
        // Only the int is needed from here on, so the cursor is closed before the comparison.
        c.close();
        // COUNT(*) is never negative, so false means exactly an empty table, and any count of 1 or
        // more gives true.
        if (count > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Writes 250 google_country rows with fixed ids, in three statements covering ids 1 to 100,
     * 101 to 200 and 201 to 250. A translation joins in getCountries only when country_trans.a
     * carries one of these ids, so the ids cannot be renumbered without changing
     * insertTranslations the same way. On a table that already holds these ids, whether this fails
     * or adds duplicates depends on the constraints of google_country.
     * tableHasRows("google_country") returning false shows that the table is still empty.
     */
    public void insertCountries() {
        // Each parenthesised tuple is one row of id, a, b, c and d, followed by a comma, except
        // the last, which closes the VALUES list before the semicolon. Moving a row to another
        // statement means fixing both separators. Values are written as SQL literals, so a name
        // with an apostrophe would need it doubled; the names here have none, e.g. 'COTE D
        // IVOIRE'. Ids do not follow the names' alphabetical order: 1 is IRAN, 2 UNITED ARAB
        // EMIRATES and 222 ALBANIA, so sorting by id is not sorting by name.
        db.execSQL(
                "INSERT INTO  google_country('id','a','b','c','d') VALUES " +
                        "(1, '+98', 'IR', 'IRN', 'IRAN, ISLAMIC REPUBLIC OF' ), " +
                        "(2, '+971', 'AE', 'ARE', 'UNITED ARAB EMIRATES' ), " +
                        "(3, '+213', 'DZ', 'DZA', 'ALGERIA' ), " +
                        "(4, '+1684', 'AS', 'ASM', 'AMERICAN SAMOA' ), " +
                        "(5, '+376', 'AD', 'AND', 'ANDORRA' ), " +
                        "(6, '+244', 'AO', 'AGO', 'ANGOLA' ), " +
                        "(7, '+1264', 'AI', 'AIA', 'ANGUILLA' ), " +
                        "(8, '+672', 'AQ', 'ATA', 'ANTARCTICA' ), " +
                        "(9, '+1268', 'AG', 'ATG', 'ANTIGUA AND BARBUDA' ), " +
                        "(10, '+54', 'AR', 'ARG', 'ARGENTINA' ), " +
                        "(11, '+374', 'AM', 'ARM', 'ARMENIA' ), " +
                        "(12, '+297', 'AW', 'ABW', 'ARUBA' ), " +
                        "(13, '+61', 'AU', 'AUS', 'AUSTRALIA' ), " +
                        "(14, '+43', 'AT', 'AUT', 'AUSTRIA' ), " +
                        "(15, '+994', 'AZ', 'AZE', 'AZERBAIJAN' ), " +
                        "(16, '+1242', 'BS', 'BHS', 'BAHAMAS' ), " +
                        "(17, '+973', 'BH', 'BHR', 'BAHRAIN' ), " +
                        "(18, '+880', 'BD', 'BGD', 'BANGLADESH' ), " +
                        "(19, '+1246', 'BB', 'BRB', 'BARBADOS' ), " +
                        "(20, '+375', 'BY', 'BLR', 'BELARUS' ), " +
                        "(21, '+32', 'BE', 'BEL', 'BELGIUM' ), " +
                        "(22, '+501', 'BZ', 'BLZ', 'BELIZE' ), " +
                        "(23, '+229', 'BJ', 'BEN', 'BENIN' ), " +
                        "(24, '+1441', 'BM', 'BMU', 'BERMUDA' ), " +
                        "(25, '+975', 'BT', 'BTN', 'BHUTAN' ), " +
                        "(26, '+591', 'BO', 'BOL', 'BOLIVIA' ), " +
                        "(27, '+387', 'BA', 'BIH', 'BOSNIA AND HERZEGOVINA' ), " +
                        "(28, '+267', 'BW', 'BWA', 'BOTSWANA' ), " +
                        "(29, '+47', 'BV', 'BVT', 'BOUVET ISLAND' ), " +
                        "(30, '+55', 'BR', 'BRA', 'BRAZIL' ), " +
                        "(31, '+246', 'IO', 'IOT', 'BRITISH INDIAN OCEAN TERRITORY' ), " +
                        "(32, '+673', 'BN', 'BRN', 'BRUNEI DARUSSALAM' ), " +
                        "(33, '+359', 'BG', 'BGR', 'BULGARIA' ), " +
                        "(34, '+226', 'BF', 'BFA', 'BURKINA FASO' ), " +
                        "(35, '+257', 'BI', 'BDI', 'BURUNDI' ), " +
                        "(36, '+855', 'KH', 'KHM', 'CAMBODIA' ), " +
                        "(37, '+237', 'CM', 'CMR', 'CAMEROON' ), " +
                        "(38, '+1', 'CA', 'CAN', 'CANADA' ), " +
                        "(39, '+238', 'CV', 'CPV', 'CAPE VERDE' ), " +
                        "(40, '+1345', 'KY', 'CYM', 'CAYMAN ISLANDS' ), " +
                        "(41, '+236', 'CF', 'CAF', 'CENTRAL AFRICAN REPUBLIC' ), " +
                        "(42, '+235', 'TD', 'TCD', 'CHAD' ), " +
                        "(43, '+56', 'CL', 'CHL', 'CHILE' ), " +
                        "(44, '+86', 'CN', 'CHN', 'CHINA' ), " +
                        "(45, '+61', 'CX', 'CXR', 'CHRISTMAS ISLAND' ), " +
                        "(46, '+672', 'CC', 'CCK', 'COCOS (KEELING) ISLANDS' ), " +
                        "(47, '+57', 'CO', 'COL', 'COLOMBIA' ), " +
                        "(48, '+269', 'KM', 'COM', 'COMOROS' ), " +
                        "(49, '+242', 'CG', 'COG', 'CONGO' ), " +
                        "(50, '+243', 'CD', 'COD', 'CONGO, THE DEMOCRATIC REPUBLIC OF THE' ), " +
                        "(51, '+682', 'CK', 'COK', 'COOK ISLANDS' ), " +
                        "(52, '+506', 'CR', 'CRI', 'COSTA RICA' ), " +
                        "(53, '+225', 'CI', 'CIV', 'COTE D IVOIRE' ), " +
                        "(54, '+385', 'HR', 'HRV', 'CROATIA' ), " +
                        "(55, '+53', 'CU', 'CUB', 'CUBA' ), " +
                        "(56, '+357', 'CY', 'CYP', 'CYPRUS' ), " +
                        "(57, '+420', 'CZ', 'CZE', 'CZECH REPUBLIC' ), " +
                        "(58, '+45', 'DK', 'DNK', 'DENMARK' ), " +
                        "(59, '+253', 'DJ', 'DJI', 'DJIBOUTI' ), " +
                        "(60, '+1767', 'DM', 'DMA', 'DOMINICA' ), " +
                        "(61, '+1809', 'DO', 'DOM', 'DOMINICAN REPUBLIC' ), " +
                        "(62, '+593', 'EC', 'ECU', 'ECUADOR' ), " +
                        "(63, '+20', 'EG', 'EGY', 'EGYPT' ), " +
                        "(64, '+503', 'SV', 'SLV', 'EL SALVADOR' ), " +
                        "(65, '+240', 'GQ', 'GNQ', 'EQUATORIAL GUINEA' ), " +
                        "(66, '+291', 'ER', 'ERI', 'ERITREA' ), " +
                        "(67, '+372', 'EE', 'EST', 'ESTONIA' ), " +
                        "(68, '+251', 'ET', 'ETH', 'ETHIOPIA' ), " +
                        "(69, '+500', 'FK', 'FLK', 'FALKLAND ISLANDS (MALVINAS)' ), " +
                        "(70, '+298', 'FO', 'FRO', 'FAROE ISLANDS' ), " +
                        "(71, '+679', 'FJ', 'FJI', 'FIJI' ), " +
                        "(72, '+358', 'FI', 'FIN', 'FINLAND' ), " +
                        "(73, '+33', 'FR', 'FRA', 'FRANCE' ), " +
                        "(74, '+594', 'GF', 'GUF', 'FRENCH GUIANA' ), " +
                        "(75, '+689', 'PF', 'PYF', 'FRENCH POLYNESIA' ), " +
                        "(76, '+262', 'TF', 'ATF', 'FRENCH SOUTHERN TERRITORIES' ), " +
                        "(77, '+241', 'GA', 'GAB', 'GABON' ), " +
                        "(78, '+220', 'GM', 'GMB', 'GAMBIA' ), " +
                        "(79, '+995', 'GE', 'GEO', 'GEORGIA' ), " +
                        "(80, '+49', 'DE', 'DEU', 'GERMANY' ), " +
                        "(81, '+233', 'GH', 'GHA', 'GHANA' ), " +
                        "(82, '+350', 'GI', 'GIB', 'GIBRALTAR' ), " +
                        "(83, '+30', 'GR', 'GRC', 'GREECE' ), " +
                        "(84, '+299', 'GL', 'GRL', 'GREENLAND' ), " +
                        "(85, '+1473', 'GD', 'GRD', 'GRENADA' ), " +
                        "(86, '+590', 'GP', 'GLP', 'GUADELOUPE' ), " +
                        "(87, '+1671', 'GU', 'GUM', 'GUAM' ), " +
                        "(88, '+502', 'GT', 'GTM', 'GUATEMALA' ), " +
                        "(89, '+224', 'GN', 'GIN', 'GUINEA' ), " +
                        "(90, '+245', 'GW', 'GNB', 'GUINEA-BISSAU' ), " +
                        "(91, '+592', 'GY', 'GUY', 'GUYANA' ), " +
                        "(92, '+509', 'HT', 'HTI', 'HAITI' ), " +
                        "(93, '+39', 'VA', 'VAT', 'HOLY SEE (VATICAN CITY STATE)' ), " +
                        "(94, '+504', 'HN', 'HND', 'HONDURAS' ), " +
                        "(95, '+852', 'HK', 'HKG', 'HONG KONG' ), " +
                        "(96, '+36', 'HU', 'HUN', 'HUNGARY' ), " +
                        "(97, '+354', 'IS', 'ISL', 'ICELAND' ), " +
                        "(98, '+91', 'IN', 'IND', 'INDIA' ), " +
                        "(99, '+62', 'ID', 'IDN', 'INDONESIA' ), " +
                        "(100, '+93', 'AF', 'AFG', 'AFGHANISTAN' ); ");

        // Ids 101 to 200, run as a separate statement. A failure here does not undo the 100 rows
        // the first statement wrote, unless all three statements run inside one transaction opened
        // by the caller. Ids here share dial codes with other ids too, e.g. '+39' for 104 and 93,
        // and '+64' for 152 and 169.
        db.execSQL(
                "INSERT INTO  google_country('id','a','b','c','d') VALUES " +


                        "(101, '+964', 'IQ', 'IRQ', 'IRAQ' ), " +
                        "(102, '+353', 'IE', 'IRL', 'IRELAND' ), " +
                        "(103, '+972', 'IL', 'ISR', 'ISRAEL' ), " +
                        "(104, '+39', 'IT', 'ITA', 'ITALY' ), " +
                        "(105, '+1876', 'JM', 'JAM', 'JAMAICA' ), " +
                        "(106, '+81', 'JP', 'JPN', 'JAPAN' ), " +
                        "(107, '+962', 'JO', 'JOR', 'JORDAN' ), " +
                        "(108, '+7', 'KZ', 'KAZ', 'KAZAKHSTAN' ), " +
                        "(109, '+254', 'KE', 'KEN', 'KENYA' ), " +
                        "(110, '+686', 'KI', 'KIR', 'KIRIBATI' ), " +
                        "(111, '+850', 'KP', 'PRK', 'KOREA, DEMOCRATIC PEOPLES REPUBLIC OF' ), " +
                        "(112, '+82', 'KR', 'KOR', 'KOREA, REPUBLIC OF' ), " +
                        "(113, '+965', 'KW', 'KWT', 'KUWAIT' ), " +
                        "(114, '+996', 'KG', 'KGZ', 'KYRGYZSTAN' ), " +
                        "(115, '+856', 'LA', 'LAO', 'LAO PEOPLES DEMOCRATIC REPUBLIC' ), " +
                        "(116, '+371', 'LV', 'LVA', 'LATVIA' ), " +
                        "(117, '+961', 'LB', 'LBN', 'LEBANON' ), " +
                        "(118, '+266', 'LS', 'LSO', 'LESOTHO' ), " +
                        "(119, '+231', 'LR', 'LBR', 'LIBERIA' ), " +
                        "(120, '+218', 'LY', 'LBY', 'LIBYAN ARAB JAMAHIRIYA' ), " +
                        "(121, '+423', 'LI', 'LIE', 'LIECHTENSTEIN' ), " +
                        "(122, '+370', 'LT', 'LTU', 'LITHUANIA' ), " +
                        "(123, '+352', 'LU', 'LUX', 'LUXEMBOURG' ), " +
                        "(124, '+853', 'MO', 'MAC', 'MACAO' ), " +
                        "(125, '+389', 'MK', 'MKD', 'MACEDONIA, THE FORMER YUGOSLAV REPUBLIC OF' ), " +
                        "(126, '+261', 'MG', 'MDG', 'MADAGASCAR' ), " +
                        "(127, '+265', 'MW', 'MWI', 'MALAWI' ), " +
                        "(128, '+60', 'MY', 'MYS', 'MALAYSIA' ), " +
                        "(129, '+960', 'MV', 'MDV', 'MALDIVES' ), " +
                        "(130, '+223', 'ML', 'MLI', 'MALI' ), " +
                        "(131, '+356', 'MT', 'MLT', 'MALTA' ), " +
                        "(132, '+692', 'MH', 'MHL', 'MARSHALL ISLANDS' ), " +
                        "(133, '+596', 'MQ', 'MTQ', 'MARTINIQUE' ), " +
                        "(134, '+222', 'MR', 'MRT', 'MAURITANIA' ), " +
                        "(135, '+230', 'MU', 'MUS', 'MAURITIUS' ), " +
                        "(136, '+269', 'YT', 'MYT', 'MAYOTTE' ), " +
                        "(137, '+52', 'MX', 'MEX', 'MEXICO' ), " +
                        "(138, '+691', 'FM', 'FSM', 'MICRONESIA, FEDERATED STATES OF' ), " +
                        "(139, '+373', 'MD', 'MDA', 'MOLDOVA, REPUBLIC OF' ), " +
                        "(140, '+377', 'MC', 'MCO', 'MONACO' ), " +
                        "(141, '+976', 'MN', 'MNG', 'MONGOLIA' ), " +
                        "(142, '+1664', 'MS', 'MSR', 'MONTSERRAT' ), " +
                        "(143, '+212', 'MA', 'MAR', 'MOROCCO' ), " +
                        "(144, '+258', 'MZ', 'MOZ', 'MOZAMBIQUE' ), " +
                        "(145, '+95', 'MM', 'MMR', 'MYANMAR' ), " +
                        "(146, '+264', 'NA', 'NAM', 'NAMIBIA' ), " +
                        "(147, '+674', 'NR', 'NRU', 'NAURU' ), " +
                        "(148, '+977', 'NP', 'NPL', 'NEPAL' ), " +
                        "(149, '+31', 'NL', 'NLD', 'NETHERLANDS' ), " +
                        "(150, '+599', 'AN', 'ANT', 'NETHERLANDS ANTILLES' ), " +
                        "(151, '+687', 'NC', 'NCL', 'NEW CALEDONIA' ), " +
                        "(152, '+64', 'NZ', 'NZL', 'NEW ZEALAND' ), " +
                        "(153, '+505', 'NI', 'NIC', 'NICARAGUA' ), " +
                        "(154, '+227', 'NE', 'NER', 'NIGER' ), " +
                        "(155, '+234', 'NG', 'NGA', 'NIGERIA' ), " +
                        "(156, '+683', 'NU', 'NIU', 'NIUE' ), " +
                        "(157, '+672', 'NF', 'NFK', 'NORFOLK ISLAND' ), " +
                        "(158, '+1670', 'MP', 'MNP', 'NORTHERN MARIANA ISLANDS' ), " +
                        "(159, '+47', 'NO', 'NOR', 'NORWAY' ), " +
                        "(160, '+968', 'OM', 'OMN', 'OMAN' ), " +
                        "(161, '+92', 'PK', 'PAK', 'PAKISTAN' ), " +
                        "(162, '+680', 'PW', 'PLW', 'PALAU' ), " +
                        "(163, '+970', 'PS', 'PSE', 'PALESTINIAN TERRITORY, OCCUPIED' ), " +
                        "(164, '+507', 'PA', 'PAN', 'PANAMA' ), " +
                        "(165, '+675', 'PG', 'PNG', 'PAPUA NEW GUINEA' ), " +
                        "(166, '+595', 'PY', 'PRY', 'PARAGUAY' ), " +
                        "(167, '+51', 'PE', 'PER', 'PERU' ), " +
                        "(168, '+63', 'PH', 'PHL', 'PHILIPPINES' ), " +
                        "(169, '+64', 'PN', 'PCN', 'PITCAIRN' ), " +
                        "(170, '+48', 'PL', 'POL', 'POLAND' ), " +
                        "(171, '+351', 'PT', 'PRT', 'PORTUGAL' ), " +
                        "(172, '+1787', 'PR', 'PRI', 'PUERTO RICO' ), " +
                        "(173, '+974', 'QA', 'QAT', 'QATAR' ), " +
                        "(174, '+262', 'RE', 'REU', 'REUNION' ), " +
                        "(175, '+40', 'RO', 'ROU', 'ROMANIA' ), " +
                        "(176, '+7', 'RU', 'RUS', 'RUSSIAN FEDERATION' ), " +
                        "(177, '+250', 'RW', 'RWA', 'RWANDA' ), " +
                        "(178, '+290', 'SH', 'SHN', 'SAINT HELENA' ), " +
                        "(179, '+1869', 'KN', 'KNA', 'SAINT KITTS AND NEVIS' ), " +
                        "(180, '+1758', 'LC', 'LCA', 'SAINT LUCIA' ), " +
                        "(181, '+508', 'PM', 'SPM', 'SAINT PIERRE AND MIQUELON' ), " +
                        "(182, '+1784', 'VC', 'VCT', 'SAINT VINCENT AND THE GRENADINES' ), " +
                        "(183, '+684', 'WS', 'WSM', 'SAMOA' ), " +
                        "(184, '+378', 'SM', 'SMR', 'SAN MARINO' ), " +
                        "(185, '+239', 'ST', 'STP', 'SAO TOME AND PRINCIPE' ), " +
                        "(186, '+966', 'SA', 'SAU', 'SAUDI ARABIA' ), " +
                        "(187, '+221', 'SN', 'SEN', 'SENEGAL' ), " +
                        "(188, '+248', 'SC', 'SYC', 'SEYCHELLES' ), " +
                        "(189, '+232', 'SL', 'SLE', 'SIERRA LEONE' ), " +
                        "(190, '+65', 'SG', 'SGP', 'SINGAPORE' ), " +
                        "(191, '+421', 'SK', 'SVK', 'SLOVAKIA' ), " +
                        "(192, '+386', 'SI', 'SVN', 'SLOVENIA' ), " +
                        "(193, '+677', 'SB', 'SLB', 'SOLOMON ISLANDS' ), " +
                        "(194, '+252', 'SO', 'SOM', 'SOMALIA' ), " +
                        "(195, '+27', 'ZA', 'ZAF', 'SOUTH AFRICA' ), " +
                        "(196, '+500', 'GS', 'SGS', 'SOUTH GEORGIA AND THE SOUTH SANDWICH ISLANDS' ), " +
                        "(197, '+34', 'ES', 'ESP', 'SPAIN' ), " +
                        "(198, '+94', 'LK', 'LKA', 'SRI LANKA' ), " +
                        "(199, '+249', 'SD', 'SDN', 'SUDAN' ), " +
                        "(200, '+597', 'SR', 'SUR', 'SURINAME' ); ");
        // Ids 201 to 250; the last tuple ends the list with ');' and no trailing comma. More
        // shared dial codes are here: '+44' for 223, 243, 244 and 245, and '+599' for 241 and 242
        // as well as 150 from the second statement. If the table started empty, it now holds one
        // row for every id from 1 to 250.
        db.execSQL(
                "INSERT INTO  google_country('id','a','b','c','d') VALUES " +


                        "(201, '+47', 'SJ', 'SJM', 'SVALBARD AND JAN MAYEN' ), " +
                        "(202, '+268', 'SZ', 'SWZ', 'SWAZILAND' ), " +
                        "(203, '+46', 'SE', 'SWE', 'SWEDEN' ), " +
                        "(204, '+41', 'CH', 'CHE', 'SWITZERLAND' ), " +
                        "(205, '+963', 'SY', 'SYR', 'SYRIAN ARAB REPUBLIC' ), " +
                        "(206, '+886', 'TW', 'TWN', 'TAIWAN, PROVINCE OF CHINA' ), " +
                        "(207, '+992', 'TJ', 'TJK', 'TAJIKISTAN' ), " +
                        "(208, '+255', 'TZ', 'TZA', 'TANZANIA, UNITED REPUBLIC OF' ), " +
                        "(209, '+66', 'TH', 'THA', 'THAILAND' ), " +
                        "(210, '+670', 'TL', 'TLS', 'TIMOR-LESTE' ), " +
                        "(211, '+228', 'TG', 'TGO', 'TOGO' ), " +
                        "(212, '+690', 'TK', 'TKL', 'TOKELAU' ), " +
                        "(213, '+676', 'TO', 'TON', 'TONGA' ), " +
                        "(214, '+1868', 'TT', 'TTO', 'TRINIDAD AND TOBAGO' ), " +
                        "(215, '+216', 'TN', 'TUN', 'TUNISIA' ), " +
                        "(216, '+90', 'TR', 'TUR', 'TURKEY' ), " +
                        "(217, '+7370', 'TM', 'TKM', 'TURKMENISTAN' ), " +
                        "(218, '+1649', 'TC', 'TCA', 'TURKS AND CAICOS ISLANDS' ), " +
                        "(219, '+688', 'TV', 'TUV', 'TUVALU' ), " +
                        "(220, '+256', 'UG', 'UGA', 'UGANDA' ), " +
                        "(221, '+380', 'UA', 'UKR', 'UKRAINE' ), " +
                        "(222, '+355', 'AL', 'ALB', 'ALBANIA' ), " +
                        "(223, '+44', 'GB', 'GBR', 'UNITED KINGDOM' ), " +
                        "(224, '+1', 'US', 'USA', 'UNITED STATES' ), " +
                        "(225, '+1', 'UM', 'UMI', 'UNITED STATES MINOR OUTLYING ISLANDS' ), " +
                        "(226, '+598', 'UY', 'URY', 'URUGUAY' ), " +
                        "(227, '+998', 'UZ', 'UZB', 'UZBEKISTAN' ), " +
                        "(228, '+678', 'VU', 'VUT', 'VANUATU' ), " +
                        "(229, '+58', 'VE', 'VEN', 'VENEZUELA' ), " +
                        "(230, '+84', 'VN', 'VNM', 'VIET NAM' ), " +
                        "(231, '+1284', 'VG', 'VGB', 'VIRGIN ISLANDS, BRITISH' ), " +
                        "(232, '+1340', 'VI', 'VIR', 'VIRGIN ISLANDS, U.S.' ), " +
                        "(233, '+681', 'WF', 'WLF', 'WALLIS AND FUTUNA' ), " +
                        "(234, '+212', 'EH', 'ESH', 'WESTERN SAHARA' ), " +
                        "(235, '+967', 'YE', 'YEM', 'YEMEN' ), " +
                        "(236, '+260', 'ZM', 'ZMB', 'ZAMBIA' ), " +
                        "(237, '+263', 'ZW', 'ZWE', 'ZIMBABWE' ), " +
                        "(238, '+381', 'RS', 'SRB', 'SERBIA' ), " +
                        "(239, '+382', 'ME', 'MNE', 'MONTENEGRO' ), " +
                        "(240, '+358', 'AX', 'ALA', 'ALAND ISLANDS' ), " +
                        "(241, '+599', 'BQ', 'BES', 'BONAIRE, SINT EUSTATIUS AND SABA' ), " +
                        "(242, '+599', 'CW', 'CUW', 'CURACAO' ), " +
                        "(243, '+44', 'GG', 'GGY', 'GUERNSEY' ), " +
                        "(244, '+44', 'IM', 'IMN', 'ISLE OF MAN' ), " +
                        "(245, '+44', 'JE', 'JEY', 'JERSEY' ), " +
                        "(246, '+383', 'XK', 'XKX', 'KOSOVO' ), " +
                        "(247, '+590', 'BL', 'BLM', 'SAINT BARTHELEMY' ), " +
                        "(248, '+590', 'MF', 'MAF', 'SAINT MARTIN' ), " +
                        "(249, '+1', 'SX', 'SXM', 'SINT MAARTEN' ), " +
                        "(250, '+211', 'SS', 'SSD', 'SOUTH SUDAN');"

        );
    }

    /**
     * Writes 750 country_trans rows of a, b and c. a is the value the join in getCountries matches
     * with google_country.id, b is the language value passed to setLanguage, and c is the name
     * passed to setName. The rows go in eight statements of 100, 100, 100, 109, 91, 100, 99 and 51
     * rows. A row whose a matches no google_country id never shows up in getCountries, and neither
     * does a country with no row here. Both this method and insertCountries must therefore have
     * run before getCountries returns anything.
     */
    public void insertTranslations() {
        // First 'fa' statement: ids 100, 222, 3 to 99, then 1. Id 2 is not here; its 'fa' row sits
        // in the third statement between 221 and 223. So whether an id has a row in one language
        // cannot be judged from a single statement. As in insertCountries, values are SQL
        // literals, and any apostrophe in a name would have to be doubled.
        db.execSQL(
                "INSERT INTO  country_trans('a','b','c') VALUES " +

                        "(100, 'fa', 'افغانستان' ), " +
                        "(222, 'fa', 'آلبانی' ), " +
                        "(3, 'fa', 'الجزایر' ), " +
                        "(4, 'fa', 'ساموآی امریکا' ), " +
                        "(5, 'fa', 'آندورا' ), " +
                        "(6, 'fa', 'آنگولا' ), " +
                        "(7, 'fa', 'آنگویلا' ), " +
                        "(8, 'fa', 'جنوبگان' ), " +
                        "(9, 'fa', 'آنتیگوا و باربودا' ), " +
                        "(10, 'fa', 'آرژانتین' ), " +
                        "(11, 'fa', 'ارمنستان' ), " +
                        "(12, 'fa', 'آروبا' ), " +
                        "(13, 'fa', 'استرالیا' ), " +
                        "(14, 'fa', 'اتریش' ), " +
                        "(15, 'fa', 'جمهوری آذربایجان' ), " +
                        "(16, 'fa', 'باهاما' ), " +
                        "(17, 'fa', 'بحرین' ), " +
                        "(18, 'fa', 'بنگلادش' ), " +
                        "(19, 'fa', 'باربادوس' ), " +
                        "(20, 'fa', 'بلاروس' ), " +
                        "(21, 'fa', 'بلژیک' ), " +
                        "(22, 'fa', 'بلیز' ), " +
                        "(23, 'fa', 'بنین' ), " +
                        "(24, 'fa', 'برمودا' ), " +
                        "(25, 'fa', 'بوتان' ), " +
                        "(26, 'fa', 'بولیوی' ), " +
                        "(27, 'fa', 'بوسنی و هرزگوین' ), " +
                        "(28, 'fa', 'بوتسوانا' ), " +
                        "(29, 'fa', 'جزیره بوفه' ), " +
                        "(30, 'fa', 'برزیل' ), " +
                        "(31, 'fa', 'قلمرو بریتانیا در اقیانوس هند' ), " +
                        "(32, 'fa', 'برونئی' ), " +
                        "(33, 'fa', 'بلغارستان' ), " +
                        "(34, 'fa', 'بورکینافاسو' ), " +
                        "(35, 'fa', 'بوروندی' ), " +
                        "(36, 'fa', 'کامبوج' ), " +
                        "(37, 'fa', 'کامرون' ), " +
                        "(38, 'fa', 'کانادا' ), " +
                        "(39, 'fa', 'کیپ‌ورد' ), " +
                        "(40, 'fa', 'جزایر کِیمن' ), " +
                        "(41, 'fa', 'جمهوری افریقای مرکزی' ), " +
                        "(42, 'fa', 'چاد' ), " +
                        "(43, 'fa', 'شیلی' ), " +
                        "(44, 'fa', 'چین' ), " +
                        "(45, 'fa', 'جزیرهٔ کریسمس' ), " +
                        "(46, 'fa', 'جزایر کوکوس' ), " +
                        "(47, 'fa', 'کلمبیا' ), " +
                        "(48, 'fa', 'کومور' ), " +
                        "(49, 'fa', 'کنگو - برازویل' ), " +
                        "(50, 'fa', 'کنگو - کینشاسا' ), " +
                        "(51, 'fa', 'جزایر کوک' ), " +
                        "(52, 'fa', 'کاستاریکا' ), " +
                        "(53, 'fa', 'ساحل عاج' ), " +
                        "(54, 'fa', 'کرواسی' ), " +
                        "(55, 'fa', 'کوبا' ), " +
                        "(56, 'fa', 'قبرس' ), " +
                        "(57, 'fa', 'جمهوری چک' ), " +
                        "(58, 'fa', 'دانمارک' ), " +
                        "(59, 'fa', 'جیبوتی' ), " +
                        "(60, 'fa', 'دومینیکا' ), " +
                        "(61, 'fa', 'جمهوری دومینیکن' ), " +
                        "(62, 'fa', 'اکوادور' ), " +
                        "(63, 'fa', 'مصر' ), " +
                        "(64, 'fa', 'السالوادور' ), " +
                        "(65, 'fa', 'گینهٔ استوایی' ), " +
                        "(66, 'fa', 'اریتره' ), " +
                        "(67, 'fa', 'استونی' ), " +
                        "(68, 'fa', 'اتیوپی' ), " +
                        "(69, 'fa', 'جزایر فالکلند' ), " +
                        "(70, 'fa', 'جزایر فارو' ), " +
                        "(71, 'fa', 'فیجی' ), " +
                        "(72, 'fa', 'فنلاند' ), " +
                        "(73, 'fa', 'فرانسه' ), " +
                        "(74, 'fa', 'گویان فرانسه' ), " +
                        "(75, 'fa', 'پلی‌نزی فرانسه' ), " +
                        "(76, 'fa', 'سرزمین‌های جنوب فرانسه' ), " +
                        "(77, 'fa', 'گابن' ), " +
                        "(78, 'fa', 'گامبیا' ), " +
                        "(79, 'fa', 'گرجستان' ), " +
                        "(80, 'fa', 'آلمان' ), " +
                        "(81, 'fa', 'غنا' ), " +
                        "(82, 'fa', 'جبل‌الطارق' ), " +
                        "(83, 'fa', 'یونان' ), " +
                        "(84, 'fa', 'گرینلند' ), " +
                        "(85, 'fa', 'گرنادا' ), " +
                        "(86, 'fa', 'گوادلوپ' ), " +
                        "(87, 'fa', 'گوام' ), " +
                        "(88, 'fa', 'گواتمالا' ), " +
                        "(89, 'fa', 'گینه' ), " +
                        "(90, 'fa', 'گینهٔ بیسائو' ), " +
                        "(91, 'fa', 'گویان' ), " +
                        "(92, 'fa', 'هائیتی' ), " +
                        "(93, 'fa', 'واتیکان' ), " +
                        "(94, 'fa', 'هندوراس' ), " +
                        "(95, 'fa', 'هنگ‌کنگ، منطقۀ ویژۀ اداری چین' ), " +
                        "(96, 'fa', 'مجارستان' ), " +
                        "(97, 'fa', 'ایسلند' ), " +
                        "(98, 'fa', 'هند' ), " +
                        "(99, 'fa', 'اندونزی' ), " +
                        "(1, 'fa', 'ایران' ); ");
        // Ids 101 to 200 in ascending order, all 'fa'. Together with the first statement and the
        // first 50 rows of the third, this gives one 'fa' row for each id from 1 to 250.
        db.execSQL(
                "INSERT INTO  country_trans('a','b','c') VALUES " +


                        "(101, 'fa', 'عراق' ), " +
                        "(102, 'fa', 'ایرلند' ), " +
                        "(103, 'fa', 'اسرائیل' ), " +
                        "(104, 'fa', 'ایتالیا' ), " +
                        "(105, 'fa', 'جامائیکا' ), " +
                        "(106, 'fa', 'ژاپن' ), " +
                        "(107, 'fa', 'اردن' ), " +
                        "(108, 'fa', 'قزاقستان' ), " +
                        "(109, 'fa', 'کنیا' ), " +
                        "(110, 'fa', 'کیریباتی' ), " +
                        "(111, 'fa', 'کرهٔ شمالی' ), " +
                        "(112, 'fa', 'کرهٔ جنوبی' ), " +
                        "(113, 'fa', 'کویت' ), " +
                        "(114, 'fa', 'قرقیزستان' ), " +
                        "(115, 'fa', 'لائوس' ), " +
                        "(116, 'fa', 'لتونی' ), " +
                        "(117, 'fa', 'لبنان' ), " +
                        "(118, 'fa', 'لسوتو' ), " +
                        "(119, 'fa', 'لیبریا' ), " +
                        "(120, 'fa', 'لیبی' ), " +
                        "(121, 'fa', 'لیختن‌اشتاین' ), " +
                        "(122, 'fa', 'لیتوانی' ), " +
                        "(123, 'fa', 'لوکزامبورگ' ), " +
                        "(124, 'fa', 'ماکائو، منطقۀ ویژۀ اداری چین' ), " +
                        "(125, 'fa', 'مقدونیهٔ شمالی' ), " +
                        "(126, 'fa', 'ماداگاسکار' ), " +
                        "(127, 'fa', 'مالاوی' ), " +
                        "(128, 'fa', 'مالزی' ), " +
                        "(129, 'fa', 'مالدیو' ), " +
                        "(130, 'fa', 'مالی' ), " +
                        "(131, 'fa', 'مالت' ), " +
                        "(132, 'fa', 'جزایر مارشال' ), " +
                        "(133, 'fa', 'مارتینیک' ), " +
                        "(134, 'fa', 'موریتانی' ), " +
                        "(135, 'fa', 'موریس' ), " +
                        "(136, 'fa', 'مایوت' ), " +
                        "(137, 'fa', 'مکزیک' ), " +
                        "(138, 'fa', 'میکرونزی' ), " +
                        "(139, 'fa', 'مولداوی' ), " +
                        "(140, 'fa', 'موناکو' ), " +
                        "(141, 'fa', 'مغولستان' ), " +
                        "(142, 'fa', 'مونت‌سرات' ), " +
                        "(143, 'fa', 'مراکش' ), " +
                        "(144, 'fa', 'موزامبیک' ), " +
                        "(145, 'fa', 'میانمار (برمه)' ), " +
                        "(146, 'fa', 'نامیبیا' ), " +
                        "(147, 'fa', 'نائورو' ), " +
                        "(148, 'fa', 'نپال' ), " +
                        "(149, 'fa', 'هلند' ), " +
                        "(150, 'fa', 'آنتیل هلند' ), " +
                        "(151, 'fa', 'کالدونیای جدید' ), " +
                        "(152, 'fa', 'نیوزیلند' ), " +
                        "(153, 'fa', 'نیکاراگوئه' ), " +
                        "(154, 'fa', 'نیجر' ), " +
                        "(155, 'fa', 'نیجریه' ), " +
                        "(156, 'fa', 'نیوئه' ), " +
                        "(157, 'fa', 'جزیرهٔ نورفولک' ), " +
                        "(158, 'fa', 'جزایر ماریانای شمالی' ), " +
                        "(159, 'fa', 'نروژ' ), " +
                        "(160, 'fa', 'عمان' ), " +
                        "(161, 'fa', 'پاکستان' ), " +
                        "(162, 'fa', 'پالائو' ), " +
                        "(163, 'fa', 'سرزمین‌های فلسطینی' ), " +
                        "(164, 'fa', 'پاناما' ), " +
                        "(165, 'fa', 'پاپوا گینهٔ نو' ), " +
                        "(166, 'fa', 'پاراگوئه' ), " +
                        "(167, 'fa', 'پرو' ), " +
                        "(168, 'fa', 'فیلیپین' ), " +
                        "(169, 'fa', 'جزایر پیت‌کرن' ), " +
                        "(170, 'fa', 'لهستان' ), " +
                        "(171, 'fa', 'پرتغال' ), " +
                        "(172, 'fa', 'پورتوریکو' ), " +
                        "(173, 'fa', 'قطر' ), " +
                        "(174, 'fa', 'رئونیون' ), " +
                        "(175, 'fa', 'رومانی' ), " +
                        "(176, 'fa', 'روسیه' ), " +
                        "(177, 'fa', 'رواندا' ), " +
                        "(178, 'fa', 'سنت هلن' ), " +
                        "(179, 'fa', 'سنت کیتس و نویس' ), " +
                        "(180, 'fa', 'سنت لوسیا' ), " +
                        "(181, 'fa', 'سن پیر و میکلن' ), " +
                        "(182, 'fa', 'سنت وینسنت و گرنادین' ), " +
                        "(183, 'fa', 'ساموآ' ), " +
                        "(184, 'fa', 'سان‌مارینو' ), " +
                        "(185, 'fa', 'سائوتومه و پرینسیپ' ), " +
                        "(186, 'fa', 'عربستان سعودی' ), " +
                        "(187, 'fa', 'سنگال' ), " +
                        "(188, 'fa', 'سیشل' ), " +
                        "(189, 'fa', 'سیرالئون' ), " +
                        "(190, 'fa', 'سنگاپور' ), " +
                        "(191, 'fa', 'اسلواکی' ), " +
                        "(192, 'fa', 'اسلوونی' ), " +
                        "(193, 'fa', 'جزایر سلیمان' ), " +
                        "(194, 'fa', 'سومالی' ), " +
                        "(195, 'fa', 'افریقای جنوبی' ), " +
                        "(196, 'fa', 'جزایر جورجیای جنوبی و ساندویچ جنوبی' ), " +
                        "(197, 'fa', 'اسپانیا' ), " +
                        "(198, 'fa', 'سری‌لانکا' ), " +
                        "(199, 'fa', 'سودان' ), " +
                        "(200, 'fa', 'سورینام' ); ");
        // Mixed statement. Its first 50 rows finish the 'fa' set with 201 to 221, 2 and 223 to
        // 250. Its last 50 start the 'ar' set with 100, 222 and 3 to 50. Because the language
        // changes inside one statement, regrouping rows by language means moving tuples between
        // statements and fixing their separators.
        db.execSQL(
                "INSERT INTO  country_trans('a','b','c') VALUES " +


                        "(201, 'fa', 'اسوالبارد و جان‌ماین' ), " +
                        "(202, 'fa', 'اسواتینی' ), " +
                        "(203, 'fa', 'سوئد' ), " +
                        "(204, 'fa', 'سوئیس' ), " +
                        "(205, 'fa', 'سوریه' ), " +
                        "(206, 'fa', 'تایوان' ), " +
                        "(207, 'fa', 'تاجیکستان' ), " +
                        "(208, 'fa', 'تانزانیا' ), " +
                        "(209, 'fa', 'تایلند' ), " +
                        "(210, 'fa', 'تیمور-لسته' ), " +
                        "(211, 'fa', 'توگو' ), " +
                        "(212, 'fa', 'توکلائو' ), " +
                        "(213, 'fa', 'تونگا' ), " +
                        "(214, 'fa', 'ترینیداد و توباگو' ), " +
                        "(215, 'fa', 'تونس' ), " +
                        "(216, 'fa', 'ترکیه' ), " +
                        "(217, 'fa', 'ترکمنستان' ), " +
                        "(218, 'fa', 'جزایر تورکس و کایکوس' ), " +
                        "(219, 'fa', 'تووالو' ), " +
                        "(220, 'fa', 'اوگاندا' ), " +
                        "(221, 'fa', 'اوکراین' ), " +
                        "(2, 'fa', 'امارات متحدهٔ عربی' ), " +
                        "(223, 'fa', 'بریتانیا' ), " +
                        "(224, 'fa', 'ایالات متحده' ), " +
                        "(225, 'fa', 'جزایر دورافتادهٔ ایالات متحده' ), " +
                        "(226, 'fa', 'اروگوئه' ), " +
                        "(227, 'fa', 'ازبکستان' ), " +
                        "(228, 'fa', 'وانواتو' ), " +
                        "(229, 'fa', 'ونزوئلا' ), " +
                        "(230, 'fa', 'ویتنام' ), " +
                        "(231, 'fa', 'جزایر ویرجین بریتانیا' ), " +
                        "(232, 'fa', 'جزایر ویرجین ایالات متحده' ), " +
                        "(233, 'fa', 'والیس و فوتونا' ), " +
                        "(234, 'fa', 'صحرای غربی' ), " +
                        "(235, 'fa', 'یمن' ), " +
                        "(236, 'fa', 'زامبیا' ), " +
                        "(237, 'fa', 'زیمبابوه' ), " +
                        "(238, 'fa', 'صربستان' ), " +
                        "(239, 'fa', 'مونته‌نگرو' ), " +
                        "(240, 'fa', 'جزایر آلاند' ), " +
                        "(241, 'fa', 'جزایر کارائیب هلند' ), " +
                        "(242, 'fa', 'کوراسائو' ), " +
                        "(243, 'fa', 'گرنزی' ), " +
                        "(244, 'fa', 'جزیرهٔ من' ), " +
                        "(245, 'fa', 'جرزی' ), " +
                        "(246, 'fa', 'کوزوو' ), " +
                        "(247, 'fa', 'سن بارتلمی' ), " +
                        "(248, 'fa', 'سنت مارتین' ), " +
                        "(249, 'fa', 'سنت مارتن' ), " +
                        "(250, 'fa', 'سودان جنوبی' ), " +
                        "(100, 'ar', 'أفغانستان' ), " +
                        "(222, 'ar', 'ألبانيا' ), " +
                        "(3, 'ar', 'الجزائر' ), " +
                        "(4, 'ar', 'ساموا الأمريكية' ), " +
                        "(5, 'ar', 'أندورا' ), " +
                        "(6, 'ar', 'أنغولا' ), " +
                        "(7, 'ar', 'أنغويلا' ), " +
                        "(8, 'ar', 'أنتاركتيكا' ), " +
                        "(9, 'ar', 'أنتيغوا وبربودا' ), " +
                        "(10, 'ar', 'الأرجنتين' ), " +
                        "(11, 'ar', 'أرمينيا' ), " +
                        "(12, 'ar', 'أروبا' ), " +
                        "(13, 'ar', 'أستراليا' ), " +
                        "(14, 'ar', 'النمسا' ), " +
                        "(15, 'ar', 'أذربيجان' ), " +
                        "(16, 'ar', 'البهاما' ), " +
                        "(17, 'ar', 'البحرين' ), " +
                        "(18, 'ar', 'بنغلاديش' ), " +
                        "(19, 'ar', 'بربادوس' ), " +
                        "(20, 'ar', 'بيلاروس' ), " +
                        "(21, 'ar', 'بلجيكا' ), " +
                        "(22, 'ar', 'بليز' ), " +
                        "(23, 'ar', 'بنين' ), " +
                        "(24, 'ar', 'برمودا' ), " +
                        "(25, 'ar', 'بوتان' ), " +
                        "(26, 'ar', 'بوليفيا' ), " +
                        "(27, 'ar', 'البوسنة والهرسك' ), " +
                        "(28, 'ar', 'بوتسوانا' ), " +
                        "(29, 'ar', 'جزيرة بوفيه' ), " +
                        "(30, 'ar', 'البرازيل' ), " +
                        "(31, 'ar', 'الإقليم البريطاني في المحيط الهندي' ), " +
                        "(32, 'ar', 'بروناي' ), " +
                        "(33, 'ar', 'بلغاريا' ), " +
                        "(34, 'ar', 'بوركينا فاسو' ), " +
                        "(35, 'ar', 'بوروندي' ), " +
                        "(36, 'ar', 'كمبوديا' ), " +
                        "(37, 'ar', 'الكاميرون' ), " +
                        "(38, 'ar', 'كندا' ), " +
                        "(39, 'ar', 'الرأس الأخضر' ), " +
                        "(40, 'ar', 'جزر كايمان' ), " +
                        "(41, 'ar', 'جمهورية أفريقيا الوسطى' ), " +
                        "(42, 'ar', 'تشاد' ), " +
                        "(43, 'ar', 'تشيلي' ), " +
                        "(44, 'ar', 'الصين' ), " +
                        "(45, 'ar', 'جزيرة كريسماس' ), " +
                        "(46, 'ar', 'جزر كوكوس (كيلينغ)' ), " +
                        "(47, 'ar', 'كولومبيا' ), " +
                        "(48, 'ar', 'جزر القمر' ), " +
                        "(49, 'ar', 'الكونغو - برازافيل' ), " +
                        "(50, 'ar', 'الكونغو - كينشاسا' ); ");
        // 'ar' rows for 51 to 99, then 1, then 101 to 159: 109 rows, the largest statement. As in
        // the first 'fa' and 'en' statements, id 1 comes directly after 99. A failure here leaves
        // the earlier 'fa' rows and the first 50 'ar' rows in place, unless the calls share one
        // transaction.
        db.execSQL(
                "INSERT INTO  country_trans('a','b','c') VALUES " +


                        "(51, 'ar', 'جزر كوك' ), " +
                        "(52, 'ar', 'كوستاريكا' ), " +
                        "(53, 'ar', 'ساحل العاج' ), " +
                        "(54, 'ar', 'كرواتيا' ), " +
                        "(55, 'ar', 'كوبا' ), " +
                        "(56, 'ar', 'قبرص' ), " +
                        "(57, 'ar', 'التشيك' ), " +
                        "(58, 'ar', 'الدانمرك' ), " +
                        "(59, 'ar', 'جيبوتي' ), " +
                        "(60, 'ar', 'دومينيكا' ), " +
                        "(61, 'ar', 'جمهورية الدومينيكان' ), " +
                        "(62, 'ar', 'الإكوادور' ), " +
                        "(63, 'ar', 'مصر' ), " +
                        "(64, 'ar', 'السلفادور' ), " +
                        "(65, 'ar', 'غينيا الاستوائية' ), " +
                        "(66, 'ar', 'إريتريا' ), " +
                        "(67, 'ar', 'إستونيا' ), " +
                        "(68, 'ar', 'إثيوبيا' ), " +
                        "(69, 'ar', 'جزر فوكلاند' ), " +
                        "(70, 'ar', 'جزر فارو' ), " +
                        "(71, 'ar', 'فيجي' ), " +
                        "(72, 'ar', 'فنلندا' ), " +
                        "(73, 'ar', 'فرنسا' ), " +
                        "(74, 'ar', 'غويانا الفرنسية' ), " +
                        "(75, 'ar', 'بولينيزيا الفرنسية' ), " +
                        "(76, 'ar', 'الأقاليم الجنوبية الفرنسية' ), " +
                        "(77, 'ar', 'الغابون' ), " +
                        "(78, 'ar', 'غامبيا' ), " +
                        "(79, 'ar', 'جورجيا' ), " +
                        "(80, 'ar', 'ألمانيا' ), " +
                        "(81, 'ar', 'غانا' ), " +
                        "(82, 'ar', 'جبل طارق' ), " +
                        "(83, 'ar', 'اليونان' ), " +
                        "(84, 'ar', 'غرينلاند' ), " +
                        "(85, 'ar', 'غرينادا' ), " +
                        "(86, 'ar', 'غوادلوب' ), " +
                        "(87, 'ar', 'غوام' ), " +
                        "(88, 'ar', 'غواتيمالا' ), " +
                        "(89, 'ar', 'غينيا' ), " +
                        "(90, 'ar', 'غينيا بيساو' ), " +
                        "(91, 'ar', 'غيانا' ), " +
                        "(92, 'ar', 'هايتي' ), " +
                        "(93, 'ar', 'الفاتيكان' ), " +
                        "(94, 'ar', 'هندوراس' ), " +
                        "(95, 'ar', 'هونغ كونغ الصينية (منطقة إدارية خاصة)' ), " +
                        "(96, 'ar', 'هنغاريا' ), " +
                        "(97, 'ar', 'آيسلندا' ), " +
                        "(98, 'ar', 'الهند' ), " +
                        "(99, 'ar', 'إندونيسيا' ), " +
                        "(1, 'ar', 'إيران' ), " +
                        "(101, 'ar', 'العراق' ), " +
                        "(102, 'ar', 'أيرلندا' ), " +
                        "(103, 'ar', 'إسرائيل' ), " +
                        "(104, 'ar', 'إيطاليا' ), " +
                        "(105, 'ar', 'جامايكا' ), " +
                        "(106, 'ar', 'اليابان' ), " +
                        "(107, 'ar', 'الأردن' ), " +
                        "(108, 'ar', 'كازاخستان' ), " +
                        "(109, 'ar', 'كينيا' ), " +
                        "(110, 'ar', 'كيريباتي' ), " +
                        "(111, 'ar', 'كوريا الشمالية' ), " +
                        "(112, 'ar', 'كوريا الجنوبية' ), " +
                        "(113, 'ar', 'الكويت' ), " +
                        "(114, 'ar', 'قيرغيزستان' ), " +
                        "(115, 'ar', 'لاوس' ), " +
                        "(116, 'ar', 'لاتفيا' ), " +
                        "(117, 'ar', 'لبنان' ), " +
                        "(118, 'ar', 'ليسوتو' ), " +
                        "(119, 'ar', 'ليبيريا' ), " +
                        "(120, 'ar', 'ليبيا' ), " +
                        "(121, 'ar', 'ليختنشتاين' ), " +
                        "(122, 'ar', 'ليتوانيا' ), " +
                        "(123, 'ar', 'لوكسمبورغ' ), " +
                        "(124, 'ar', 'مكاو الصينية (منطقة إدارية خاصة)' ), " +
                        "(125, 'ar', 'مقدونيا' ), " +
                        "(126, 'ar', 'مدغشقر' ), " +
                        "(127, 'ar', 'ملاوي' ), " +
                        "(128, 'ar', 'ماليزيا' ), " +
                        "(129, 'ar', 'جزر المالديف' ), " +
                        "(130, 'ar', 'مالي' ), " +
                        "(131, 'ar', 'مالطا' ), " +
                        "(132, 'ar', 'جزر مارشال' ), " +
                        "(133, 'ar', 'جزر المارتينيك' ), " +
                        "(134, 'ar', 'موريتانيا' ), " +
                        "(135, 'ar', 'موريشيوس' ), " +
                        "(136, 'ar', 'مايوت' ), " +
                        "(137, 'ar', 'المكسيك' ), " +
                        "(138, 'ar', 'ميكرونيزيا' ), " +
                        "(139, 'ar', 'مولدوفا' ), " +
                        "(140, 'ar', 'موناكو' ), " +
                        "(141, 'ar', 'منغوليا' ), " +
                        "(142, 'ar', 'مونتسرات' ), " +
                        "(143, 'ar', 'المغرب' ), " +
                        "(144, 'ar', 'موزمبيق' ), " +
                        "(145, 'ar', 'ميانمار (بورما)' ), " +
                        "(146, 'ar', 'ناميبيا' ), " +
                        "(147, 'ar', 'ناورو' ), " +
                        "(148, 'ar', 'نيبال' ), " +
                        "(149, 'ar', 'هولندا' ), " +
                        "(150, 'ar', 'جزر الأنتيل الهولندي' ), " +
                        "(151, 'ar', 'كاليدونيا الجديدة' ), " +
                        "(152, 'ar', 'نيوزيلندا' ), " +
                        "(153, 'ar', 'نيكاراغوا' ), " +
                        "(154, 'ar', 'النيجر' ), " +
                        "(155, 'ar', 'نيجيريا' ), " +
                        "(156, 'ar', 'نيوي' ), " +
                        "(157, 'ar', 'جزيرة نورفولك' ), " +
                        "(158, 'ar', 'جزر ماريانا الشمالية' ), " +
                        "(159, 'ar', 'النرويج' ); ");
        // Last 'ar' statement: 160 to 221, then 2, then 223 to 250, 91 rows. Together with the
        // previous two statements it gives one 'ar' row for each id from 1 to 250.
        db.execSQL(
                "INSERT INTO  country_trans('a','b','c') VALUES " +


                        "(160, 'ar', 'عُمان' ), " +
                        "(161, 'ar', 'باكستان' ), " +
                        "(162, 'ar', 'بالاو' ), " +
                        "(163, 'ar', 'الأراضي الفلسطينية' ), " +
                        "(164, 'ar', 'بنما' ), " +
                        "(165, 'ar', 'بابوا غينيا الجديدة' ), " +
                        "(166, 'ar', 'باراغواي' ), " +
                        "(167, 'ar', 'بيرو' ), " +
                        "(168, 'ar', 'الفلبين' ), " +
                        "(169, 'ar', 'جزر بيتكيرن' ), " +
                        "(170, 'ar', 'بولندا' ), " +
                        "(171, 'ar', 'البرتغال' ), " +
                        "(172, 'ar', 'بورتوريكو' ), " +
                        "(173, 'ar', 'قطر' ), " +
                        "(174, 'ar', 'روينيون' ), " +
                        "(175, 'ar', 'رومانيا' ), " +
                        "(176, 'ar', 'روسيا' ), " +
                        "(177, 'ar', 'رواندا' ), " +
                        "(178, 'ar', 'سانت هيلينا' ), " +
                        "(179, 'ar', 'سانت كيتس ونيفيس' ), " +
                        "(180, 'ar', 'سانت لوسيا' ), " +
                        "(181, 'ar', 'سان بيير ومكويلون' ), " +
                        "(182, 'ar', 'سانت فنسنت وجزر غرينادين' ), " +
                        "(183, 'ar', 'ساموا' ), " +
                        "(184, 'ar', 'سان مارينو' ), " +
                        "(185, 'ar', 'ساو تومي وبرينسيبي' ), " +
                        "(186, 'ar', 'المملكة العربية السعودية' ), " +
                        "(187, 'ar', 'السنغال' ), " +
                        "(188, 'ar', 'سيشل' ), " +
                        "(189, 'ar', 'سيراليون' ), " +
                        "(190, 'ar', 'سنغافورة' ), " +
                        "(191, 'ar', 'سلوفاكيا' ), " +
                        "(192, 'ar', 'سلوفينيا' ), " +
                        "(193, 'ar', 'جزر سليمان' ), " +
                        "(194, 'ar', 'الصومال' ), " +
                        "(195, 'ar', 'جنوب أفريقيا' ), " +
                        "(196, 'ar', 'جورجيا الجنوبية وجزر ساندويتش الجنوبية' ), " +
                        "(197, 'ar', 'إسبانيا' ), " +
                        "(198, 'ar', 'سريلانكا' ), " +
                        "(199, 'ar', 'السودان' ), " +
                        "(200, 'ar', 'سورينام' ), " +
                        "(201, 'ar', 'سفالبارد وجان ماين' ), " +
                        "(202, 'ar', 'إسواتيني' ), " +
                        "(203, 'ar', 'السويد' ), " +
                        "(204, 'ar', 'سويسرا' ), " +
                        "(205, 'ar', 'سوريا' ), " +
                        "(206, 'ar', 'تايوان' ), " +
                        "(207, 'ar', 'طاجيكستان' ), " +
                        "(208, 'ar', 'تنزانيا' ), " +
                        "(209, 'ar', 'تايلاند' ), " +
                        "(210, 'ar', 'تيمور - ليشتي' ), " +
                        "(211, 'ar', 'توغو' ), " +
                        "(212, 'ar', 'توكيلو' ), " +
                        "(213, 'ar', 'تونغا' ), " +
                        "(214, 'ar', 'ترينيداد وتوباغو' ), " +
                        "(215, 'ar', 'تونس' ), " +
                        "(216, 'ar', 'تركيا' ), " +
                        "(217, 'ar', 'تركمانستان' ), " +
                        "(218, 'ar', 'جزر توركس وكايكوس' ), " +
                        "(219, 'ar', 'توفالو' ), " +
                        "(220, 'ar', 'أوغندا' ), " +
                        "(221, 'ar', 'أوكرانيا' ), " +
                        "(2, 'ar', 'الإمارات العربية المتحدة' ), " +
                        "(223, 'ar', 'المملكة المتحدة' ), " +
                        "(224, 'ar', 'الولايات المتحدة' ), " +
                        "(225, 'ar', 'جزر الولايات المتحدة النائية' ), " +
                        "(226, 'ar', 'أورغواي' ), " +
                        "(227, 'ar', 'أوزبكستان' ), " +
                        "(228, 'ar', 'فانواتو' ), " +
                        "(229, 'ar', 'فنزويلا' ), " +
                        "(230, 'ar', 'فيتنام' ), " +
                        "(231, 'ar', 'جزر فيرجن البريطانية' ), " +
                        "(232, 'ar', 'جزر فيرجن التابعة للولايات المتحدة' ), " +
                        "(233, 'ar', 'جزر والس وفوتونا' ), " +
                        "(234, 'ar', 'الصحراء الغربية' ), " +
                        "(235, 'ar', 'اليمن' ), " +
                        "(236, 'ar', 'زامبيا' ), " +
                        "(237, 'ar', 'زيمبابوي' ), " +
                        "(238, 'ar', 'صربيا' ), " +
                        "(239, 'ar', 'الجبل الأسود' ), " +
                        "(240, 'ar', 'جزر آلاند' ), " +
                        "(241, 'ar', 'هولندا الكاريبية' ), " +
                        "(242, 'ar', 'كوراساو' ), " +
                        "(243, 'ar', 'غيرنزي' ), " +
                        "(244, 'ar', 'جزيرة مان' ), " +
                        "(245, 'ar', 'جيرسي' ), " +
                        "(246, 'ar', 'كوسوفو' ), " +
                        "(247, 'ar', 'سان بارتليمي' ), " +
                        "(248, 'ar', 'سان مارتن' ), " +
                        "(249, 'ar', 'سانت مارتن' ), " +
                        "(250, 'ar', 'جنوب السودان' ); ");
        // First 'en' statement, in the same id order as the first 'fa' one: 100, 222, 3 to 99,
        // then 1. These names are in mixed case and can differ from google_country.d. For id 50
        // the translation is 'Congo, the Democratic Republic of the', while setName receives
        // 'CONGO, THE DEMOCRATIC REPUBLIC OF THE'.
        db.execSQL(
                "INSERT INTO  country_trans('a','b','c') VALUES " +


                        "(100, 'en', 'Afghanistan' ), " +
                        "(222, 'en', 'Albania' ), " +
                        "(3, 'en', 'Algeria' ), " +
                        "(4, 'en', 'American Samoa' ), " +
                        "(5, 'en', 'Andorra' ), " +
                        "(6, 'en', 'Angola' ), " +
                        "(7, 'en', 'Anguilla' ), " +
                        "(8, 'en', 'Antarctica' ), " +
                        "(9, 'en', 'Antigua and Barbuda' ), " +
                        "(10, 'en', 'Argentina' ), " +
                        "(11, 'en', 'Armenia' ), " +
                        "(12, 'en', 'Aruba' ), " +
                        "(13, 'en', 'Australia' ), " +
                        "(14, 'en', 'Austria' ), " +
                        "(15, 'en', 'Azerbaijan' ), " +
                        "(16, 'en', 'Bahamas' ), " +
                        "(17, 'en', 'Bahrain' ), " +
                        "(18, 'en', 'Bangladesh' ), " +
                        "(19, 'en', 'Barbados' ), " +
                        "(20, 'en', 'Belarus' ), " +
                        "(21, 'en', 'Belgium' ), " +
                        "(22, 'en', 'Belize' ), " +
                        "(23, 'en', 'Benin' ), " +
                        "(24, 'en', 'Bermuda' ), " +
                        "(25, 'en', 'Bhutan' ), " +
                        "(26, 'en', 'Bolivia' ), " +
                        "(27, 'en', 'Bosnia and Herzegovina' ), " +
                        "(28, 'en', 'Botswana' ), " +
                        "(29, 'en', 'Bouvet Island' ), " +
                        "(30, 'en', 'Brazil' ), " +
                        "(31, 'en', 'British Indian Ocean Territory' ), " +
                        "(32, 'en', 'Brunei Darussalam' ), " +
                        "(33, 'en', 'Bulgaria' ), " +
                        "(34, 'en', 'Burkina Faso' ), " +
                        "(35, 'en', 'Burundi' ), " +
                        "(36, 'en', 'Cambodia' ), " +
                        "(37, 'en', 'Cameroon' ), " +
                        "(38, 'en', 'Canada' ), " +
                        "(39, 'en', 'Cape Verde' ), " +
                        "(40, 'en', 'Cayman Islands' ), " +
                        "(41, 'en', 'Central African Republic' ), " +
                        "(42, 'en', 'Chad' ), " +
                        "(43, 'en', 'Chile' ), " +
                        "(44, 'en', 'China' ), " +
                        "(45, 'en', 'Christmas Island' ), " +
                        "(46, 'en', 'Cocos (Keeling) Islands' ), " +
                        "(47, 'en', 'Colombia' ), " +
                        "(48, 'en', 'Comoros' ), " +
                        "(49, 'en', 'Congo' ), " +
                        "(50, 'en', 'Congo, the Democratic Republic of the' ), " +
                        "(51, 'en', 'Cook Islands' ), " +
                        "(52, 'en', 'Costa Rica' ), " +
                        "(53, 'en', 'Cote D Ivoire' ), " +
                        "(54, 'en', 'Croatia' ), " +
                        "(55, 'en', 'Cuba' ), " +
                        "(56, 'en', 'Cyprus' ), " +
                        "(57, 'en', 'Czech Republic' ), " +
                        "(58, 'en', 'Denmark' ), " +
                        "(59, 'en', 'Djibouti' ), " +
                        "(60, 'en', 'Dominica' ), " +
                        "(61, 'en', 'Dominican Republic' ), " +
                        "(62, 'en', 'Ecuador' ), " +
                        "(63, 'en', 'Egypt' ), " +
                        "(64, 'en', 'El Salvador' ), " +
                        "(65, 'en', 'Equatorial Guinea' ), " +
                        "(66, 'en', 'Eritrea' ), " +
                        "(67, 'en', 'Estonia' ), " +
                        "(68, 'en', 'Ethiopia' ), " +
                        "(69, 'en', 'Falkland Islands (Malvinas)' ), " +
                        "(70, 'en', 'Faroe Islands' ), " +
                        "(71, 'en', 'Fiji' ), " +
                        "(72, 'en', 'Finland' ), " +
                        "(73, 'en', 'France' ), " +
                        "(74, 'en', 'French Guiana' ), " +
                        "(75, 'en', 'French Polynesia' ), " +
                        "(76, 'en', 'French Southern Territories' ), " +
                        "(77, 'en', 'Gabon' ), " +
                        "(78, 'en', 'Gambia' ), " +
                        "(79, 'en', 'Georgia' ), " +
                        "(80, 'en', 'Germany' ), " +
                        "(81, 'en', 'Ghana' ), " +
                        "(82, 'en', 'Gibraltar' ), " +
                        "(83, 'en', 'Greece' ), " +
                        "(84, 'en', 'Greenland' ), " +
                        "(85, 'en', 'Grenada' ), " +
                        "(86, 'en', 'Guadeloupe' ), " +
                        "(87, 'en', 'Guam' ), " +
                        "(88, 'en', 'Guatemala' ), " +
                        "(89, 'en', 'Guinea' ), " +
                        "(90, 'en', 'Guinea-Bissau' ), " +
                        "(91, 'en', 'Guyana' ), " +
                        "(92, 'en', 'Haiti' ), " +
                        "(93, 'en', 'Holy See (Vatican City State)' ), " +
                        "(94, 'en', 'Honduras' ), " +
                        "(95, 'en', 'Hong Kong' ), " +
                        "(96, 'en', 'Hungary' ), " +
                        "(97, 'en', 'Iceland' ), " +
                        "(98, 'en', 'India' ), " +
                        "(99, 'en', 'Indonesia' ), " +
                        "(1, 'en', 'Iran, Islamic Republic of' ); ");
        // 'en' rows for 101 to 199, 99 rows. Id 200 opens the next statement, so the 'en'
        // statements split at a different id than the 'fa' ones, which split after 200.
        db.execSQL(
                "INSERT INTO  country_trans('a','b','c') VALUES " +


                        "(101, 'en', 'Iraq' ), " +
                        "(102, 'en', 'Ireland' ), " +
                        "(103, 'en', 'Israel' ), " +
                        "(104, 'en', 'Italy' ), " +
                        "(105, 'en', 'Jamaica' ), " +
                        "(106, 'en', 'Japan' ), " +
                        "(107, 'en', 'Jordan' ), " +
                        "(108, 'en', 'Kazakhstan' ), " +
                        "(109, 'en', 'Kenya' ), " +
                        "(110, 'en', 'Kiribati' ), " +
                        "(111, 'en', 'Korea, Democratic Peoples Republic of' ), " +
                        "(112, 'en', 'Korea, Republic of' ), " +
                        "(113, 'en', 'Kuwait' ), " +
                        "(114, 'en', 'Kyrgyzstan' ), " +
                        "(115, 'en', 'Lao Peoples Democratic Republic' ), " +
                        "(116, 'en', 'Latvia' ), " +
                        "(117, 'en', 'Lebanon' ), " +
                        "(118, 'en', 'Lesotho' ), " +
                        "(119, 'en', 'Liberia' ), " +
                        "(120, 'en', 'Libyan Arab Jamahiriya' ), " +
                        "(121, 'en', 'Liechtenstein' ), " +
                        "(122, 'en', 'Lithuania' ), " +
                        "(123, 'en', 'Luxembourg' ), " +
                        "(124, 'en', 'Macao' ), " +
                        "(125, 'en', 'Macedonia, the Former Yugoslav Republic of' ), " +
                        "(126, 'en', 'Madagascar' ), " +
                        "(127, 'en', 'Malawi' ), " +
                        "(128, 'en', 'Malaysia' ), " +
                        "(129, 'en', 'Maldives' ), " +
                        "(130, 'en', 'Mali' ), " +
                        "(131, 'en', 'Malta' ), " +
                        "(132, 'en', 'Marshall Islands' ), " +
                        "(133, 'en', 'Martinique' ), " +
                        "(134, 'en', 'Mauritania' ), " +
                        "(135, 'en', 'Mauritius' ), " +
                        "(136, 'en', 'Mayotte' ), " +
                        "(137, 'en', 'Mexico' ), " +
                        "(138, 'en', 'Micronesia, Federated States of' ), " +
                        "(139, 'en', 'Moldova, Republic of' ), " +
                        "(140, 'en', 'Monaco' ), " +
                        "(141, 'en', 'Mongolia' ), " +
                        "(142, 'en', 'Montserrat' ), " +
                        "(143, 'en', 'Morocco' ), " +
                        "(144, 'en', 'Mozambique' ), " +
                        "(145, 'en', 'Myanmar' ), " +
                        "(146, 'en', 'Namibia' ), " +
                        "(147, 'en', 'Nauru' ), " +
                        "(148, 'en', 'Nepal' ), " +
                        "(149, 'en', 'Netherlands' ), " +
                        "(150, 'en', 'Netherlands Antilles' ), " +
                        "(151, 'en', 'New Caledonia' ), " +
                        "(152, 'en', 'New Zealand' ), " +
                        "(153, 'en', 'Nicaragua' ), " +
                        "(154, 'en', 'Niger' ), " +
                        "(155, 'en', 'Nigeria' ), " +
                        "(156, 'en', 'Niue' ), " +
                        "(157, 'en', 'Norfolk Island' ), " +
                        "(158, 'en', 'Northern Mariana Islands' ), " +
                        "(159, 'en', 'Norway' ), " +
                        "(160, 'en', 'Oman' ), " +
                        "(161, 'en', 'Pakistan' ), " +
                        "(162, 'en', 'Palau' ), " +
                        "(163, 'en', 'Palestinian Territory, Occupied' ), " +
                        "(164, 'en', 'Panama' ), " +
                        "(165, 'en', 'Papua New Guinea' ), " +
                        "(166, 'en', 'Paraguay' ), " +
                        "(167, 'en', 'Peru' ), " +
                        "(168, 'en', 'Philippines' ), " +
                        "(169, 'en', 'Pitcairn' ), " +
                        "(170, 'en', 'Poland' ), " +
                        "(171, 'en', 'Portugal' ), " +
                        "(172, 'en', 'Puerto Rico' ), " +
                        "(173, 'en', 'Qatar' ), " +
                        "(174, 'en', 'Reunion' ), " +
                        "(175, 'en', 'Romania' ), " +
                        "(176, 'en', 'Russian Federation' ), " +
                        "(177, 'en', 'Rwanda' ), " +
                        "(178, 'en', 'Saint Helena' ), " +
                        "(179, 'en', 'Saint Kitts and Nevis' ), " +
                        "(180, 'en', 'Saint Lucia' ), " +
                        "(181, 'en', 'Saint Pierre and Miquelon' ), " +
                        "(182, 'en', 'Saint Vincent and the Grenadines' ), " +
                        "(183, 'en', 'Samoa' ), " +
                        "(184, 'en', 'San Marino' ), " +
                        "(185, 'en', 'Sao Tome and Principe' ), " +
                        "(186, 'en', 'Saudi Arabia' ), " +
                        "(187, 'en', 'Senegal' ), " +
                        "(188, 'en', 'Seychelles' ), " +
                        "(189, 'en', 'Sierra Leone' ), " +
                        "(190, 'en', 'Singapore' ), " +
                        "(191, 'en', 'Slovakia' ), " +
                        "(192, 'en', 'Slovenia' ), " +
                        "(193, 'en', 'Solomon Islands' ), " +
                        "(194, 'en', 'Somalia' ), " +
                        "(195, 'en', 'South Africa' ), " +
                        "(196, 'en', 'South Georgia and the South Sandwich Islands' ), " +
                        "(197, 'en', 'Spain' ), " +
                        "(198, 'en', 'Sri Lanka' ), " +
                        "(199, 'en', 'Sudan' ); ");
        // Last 'en' statement: 200 to 221, then 2, then 223 to 250, 51 rows, ending with ');' and
        // no trailing comma. Once all eight statements have run on an empty table, every id from 1
        // to 250 has exactly one row each for 'fa', 'ar' and 'en'. Each Country built by
        // getCountries then carries three translations.
        db.execSQL(
                "INSERT INTO  country_trans('a','b','c') VALUES " +


                        "(200, 'en', 'Suriname' ), " +
                        "(201, 'en', 'Svalbard and Jan Mayen' ), " +
                        "(202, 'en', 'Swaziland' ), " +
                        "(203, 'en', 'Sweden' ), " +
                        "(204, 'en', 'Switzerland' ), " +
                        "(205, 'en', 'Syrian Arab Republic' ), " +
                        "(206, 'en', 'Taiwan, Province of China' ), " +
                        "(207, 'en', 'Tajikistan' ), " +
                        "(208, 'en', 'Tanzania, United Republic of' ), " +
                        "(209, 'en', 'Thailand' ), " +
                        "(210, 'en', 'Timor-Leste' ), " +
                        "(211, 'en', 'Togo' ), " +
                        "(212, 'en', 'Tokelau' ), " +
                        "(213, 'en', 'Tonga' ), " +
                        "(214, 'en', 'Trinidad and Tobago' ), " +
                        "(215, 'en', 'Tunisia' ), " +
                        "(216, 'en', 'Turkey' ), " +
                        "(217, 'en', 'Turkmenistan' ), " +
                        "(218, 'en', 'Turks and Caicos Islands' ), " +
                        "(219, 'en', 'Tuvalu' ), " +
                        "(220, 'en', 'Uganda' ), " +
                        "(221, 'en', 'Ukraine' ), " +
                        "(2, 'en', 'United Arab Emirates' ), " +
                        "(223, 'en', 'United Kingdom' ), " +
                        "(224, 'en', 'United States' ), " +
                        "(225, 'en', 'United States Minor Outlying Islands' ), " +
                        "(226, 'en', 'Uruguay' ), " +
                        "(227, 'en', 'Uzbekistan' ), " +
                        "(228, 'en', 'Vanuatu' ), " +
                        "(229, 'en', 'Venezuela' ), " +
                        "(230, 'en', 'Viet Nam' ), " +
                        "(231, 'en', 'Virgin Islands, British' ), " +
                        "(232, 'en', 'Virgin Islands, U.s.' ), " +
                        "(233, 'en', 'Wallis and Futuna' ), " +
                        "(234, 'en', 'Western Sahara' ), " +
                        "(235, 'en', 'Yemen' ), " +
                        "(236, 'en', 'Zambia' ), " +
                        "(237, 'en', 'Zimbabwe' ), " +
                        "(238, 'en', 'Serbia' ), " +
                        "(239, 'en', 'Montenegro' ), " +
                        "(240, 'en', 'Aland Islands' ), " +
                        "(241, 'en', 'Bonaire, Sint Eustatius and Saba' ), " +
                        "(242, 'en', 'Curacao' ), " +
                        "(243, 'en', 'Guernsey' ), " +
                        "(244, 'en', 'Isle of Man' ), " +
                        "(245, 'en', 'Jersey' ), " +
                        "(246, 'en', 'Kosovo' ), " +
                        "(247, 'en', 'Saint Barthelemy' ), " +
                        "(248, 'en', 'Saint Martin' ), " +
                        "(249, 'en', 'Sint Maarten' ), " +
                        "(250, 'en', 'South Sudan');");
    }


}
