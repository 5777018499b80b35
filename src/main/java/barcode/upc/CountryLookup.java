/*
 * Builds a 1000-slot table once, when the class loads, by expanding each prefix entry into its
 * slots; lookup then reads the slot for a code's first three digits.
 */
package barcode.upc;

/**
 * Names the country of the GS1 member organisation that issued an EAN-13/UPC-A code, from the
 * code's first three digits. Prefixes that name no country (restricted, coupons, ISBN) give null.
 */
final class CountryLookup {

    /**
     * "first-last:country" or "prefix:country" entries.
     */
    private static final String prefixes = "000-019:US/CA 030-039:US 060-139:US/CA 300-379:FR 380:BG 383:SI"
            + " 385:HR 387:BA 389:ME 400-440:DE 450-459:JP 460-469:RU 470:KG 471:TW 474:EE 475:LV 476:AZ"
            + " 477:LT 478:UZ 479:LK 480:PH 481:BY 482:UA 484:MD 485:AM 486:GE 487:KZ 488:TJ 489:HK"
            + " 490-499:JP 500-509:GB 520-521:GR 528:LB 529:CY 530:AL 531:MK 535:MT 539:IE 540-549:BE/LU"
            + " 560:PT 569:IS 570-579:DK 590:PL 594:RO 599:HU 600-601:ZA 603:GH 604:SN 608:BH 609:MU"
            + " 611:MA 613:DZ 615:NG 616:KE 618:CI 619:TN 620:TZ 621:SY 622:EG 623:BN 624:LY 625:JO"
            + " 626:IR 627:KW 628:SA 629:AE 640-649:FI 690-699:CN 700-709:NO 729:IL 730-739:SE 740:GT"
            + " 741:SV 742:HN 743:NI 744:CR 745:PA 746:DO 750:MX 754-755:CA 759:VE 760-769:CH 770-771:CO"
            + " 773:UY 775:PE 777:BO 778-779:AR 780:CL 784:PY 786:EC 789-790:BR 800-839:IT 840-849:ES"
            + " 850:CU 858:SK 859:CZ 860:RS 865:MN 867:KP 868-869:TR 870-879:NL 880:KR 884:KH 885:TH"
            + " 888:SG 890:IN 893:VN 896:PK 899:ID 900-919:AT 930-939:AU 940-949:NZ 955:MY 958:MO";

    /**
     * Indexed by the three-digit prefix 0 to 999; any slot that no entry covers stays null.
     */
    private static final String[] countries = new String[1000];

    static {
        for (String entry : prefixes.split(" ")) {
            // Splits the part before ':' on '-', so "030-039" gives {"030","039"} and "380" gives
            // {"380"}; the last element is the final prefix either way.
            String[] range = entry.substring(0, entry.indexOf(':')).split("-");
            String country = entry.substring(entry.indexOf(':') + 1);
            for (int prefix = Integer.parseInt(range[0]); prefix <= Integer.parseInt(range[range.length - 1]); prefix++) {
                // Every slot in the range gets the entry's text, so 000-019 fills slots 0 to 19
                // with "US/CA".
                countries[prefix] = country;
            }
        }
    }

    /**
     * Parses the first three characters, so "0012345678905" reads slot 1. A code shorter than
     * three characters, or one whose first three are not a number, throws instead of returning
     * null.
     */
    String lookup(String productCode) {
        return countries[Integer.parseInt(productCode.substring(0, 3))];
    }
}
