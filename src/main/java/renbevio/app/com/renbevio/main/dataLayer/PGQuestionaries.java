/*
 * Builds display names for questions from bracketed text. One method looks up the id between
 * brackets in the Catmatch map; the other prefixes a question name with the part of its brand
 * before a '['. Both fall back to the input name on missing data or any exception.
 */
package renbevio.app.com.renbevio.main.dataLayer;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.Catmatch;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.utils.Convert;

public class PGQuestionaries {


    /**
     * Example: "Drinks[12]" uses the key "12"; a mapping "Juice[3]" is returned, while a mapping
     * "Juice" or no mapping returns "Drinks[12]". Empty input returns "", and input with no '['
     * returns itself.
     */
    public static String getCategoryPG(String qCatog){

        String newName = "";
        if(!qCatog.equals("")) {
            try {
                String idElement;
                if (qCatog.contains("[")) {

                    // Takes the text between the first '[' and the first ']'; a missing ']', or
                    // one before the '[', makes substring throw, and the catch returns qCatog.
                    idElement = qCatog.substring((qCatog.indexOf("[") + 1), qCatog.indexOf("]"));
                    newName = Catmatch.getInstance().getPgCatmatch().get(idElement);

                }
                // newName is still "" here when qCatog had no '['; that passes this test and
                // returns qCatog.
                if (newName == null) return qCatog;
                else if (!newName.contains("[")) {
                    return qCatog;
                }
            } catch (Exception exx) {
                exx.printStackTrace();
                newName = qCatog;
            }
        }
        return newName;
    }


    // для категорий 5, 6, 9, 10, 11 поле brand содержит категорию - в этом случае
    // формировать имя вопроса как [категория] - [наименование айдем листа]
    public static String makeNameForPGQuest(QuestItems questItems){
        // какой категории вопрос
        String newName = questItems.name;
        // A null category id or brand throws here, and the outer catch returns questItems.name
        // unchanged.
        try {
            // Empty or non-numeric category ids keep the plain name.
            if (!questItems.getQuestCategoryID().equals("") && Convert.isInteger(questItems.getQuestCategoryID())) {
                int catID = Integer.parseInt(questItems.getQuestCategoryID());
                switch (catID) {
                    // Category 5 cuts at the last '['; for brand "Cola[7]" and name "Shelf" the
                    // result is "Cola - Shelf". A brand without '[' leaves the name unchanged.
                    case 5:
                        if (!questItems.getBrand().equals("")) {
                            String namePg = questItems.getBrand();
                            String idElement = "";
                            try {
                                if (namePg.contains("[")) {
                                    idElement = namePg.substring(0, namePg.lastIndexOf("["));
                                    newName = idElement + " - " + questItems.name;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else newName = questItems.name;
                        break;
                    // Categories 11, 10, 9 and 6 cut at the first '[' instead; for brand "Cola [A]
                    // [B]" they keep "Cola ", while category 5 keeps "Cola [A] ", each followed by
                    // " - " and the name.
                    case 11:
                        if (!questItems.getBrand().equals("")) {
                            String namePg = questItems.getBrand();
                            String idElement = "";
                            try {
                                if (namePg.contains("[")) {
                                    idElement = namePg.substring(0, namePg.indexOf("["));
                                    newName = idElement + " - " + questItems.name;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else newName = questItems.name;
                        break;
                    case 10:
                        if (!questItems.getBrand().equals("")) {
                            String namePg = questItems.getBrand();
                            String idElement = "";
                            try {
                                if (namePg.contains("[")) {
                                    idElement = namePg.substring(0, namePg.indexOf("["));
                                    newName = idElement + " - " + questItems.name;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else newName = questItems.name;
                        break;
                    case 9:
                        if (!questItems.getBrand().equals("")) {
                            String namePg = questItems.getBrand();
                            String idElement = "";
                            try {
                                if (namePg.contains("[")) {
                                    idElement = namePg.substring(0, namePg.indexOf("["));
                                    newName = idElement + " - " + questItems.name;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else newName = questItems.name;
                        break;
                    case 6:
                        if (!questItems.getBrand().equals("")) {
                            String namePg = questItems.getBrand();
                            String idElement = "";
                            try {
                                if (namePg.contains("[")) {
                                    idElement = namePg.substring(0, namePg.indexOf("["));
                                    newName = idElement + " - " + questItems.name;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else newName = questItems.name;
                        break;

                    // Any other category keeps the plain name.
                    default:
                        newName = questItems.name;
                }
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }

        return newName;
    }

}
