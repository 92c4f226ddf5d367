/*
 * Builds a GoContainerV2 from a mixed collection of GoV2 objects, sorting nested containers apart
 * from plain objects.
 */
package com.weltenia.ai.rulebase.objects.datastructures;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;

import java.util.ArrayList;
import java.util.Collection;

public class GoContainerFactory {

        /**
         * Same as the two-argument form with no OcrRectV2, so the container starts without an OCR
         * rectangle.
         */
        public static GoContainerV2 createContainerFromGoList(Collection<GoV2> lGo) {
        return createContainerFromGoList(null,lGo);
    }

    /**
     * Returns null for an empty collection. Otherwise containers go into listGoContInsd and
     * everything else into listGo; input [a, c1, b] with c1 a container gives listGo [a, b] and
     * listGoContInsd [c1].
     */
    public static GoContainerV2 createContainerFromGoList(OcrRectV2 ocr,Collection<GoV2> lGo) {
        GoContainerV2 goContOut;
        if(lGo.isEmpty())
            return null;
        goContOut=new GoContainerV2(ocr);
        ArrayList<GoContainerV2> lGoCont=new ArrayList(4);
        for (GoV2 geoO : lGo) {
            if (geoO instanceof GoContainerV2) 
                lGoCont.add((GoContainerV2) geoO);
        }
        // Also removes the containers from the caller's collection, which must allow removal;
        // removeAll matches by equals, so any object equal to a container is removed too.
        lGo.removeAll(lGoCont);
        // Copied, so later changes to the caller's collection do not reach the container.
        goContOut.setListGo(new ArrayList<>(lGo));
        goContOut.setListGoContInsd(lGoCont);
        return goContOut;
    }
}
