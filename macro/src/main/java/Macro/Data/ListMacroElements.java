/*
 * Wraps ArrayList so that adding, removing, reading by index, cloning and clearing each run under
 * the list's own monitor. It also adds two helpers that read the last element inside that same
 * lock. Methods not overridden here, such as set, size, contains or iterator, are inherited from
 * ArrayList and take no lock. Elements of any type can be stored, and null elements are accepted
 * as ArrayList accepts them.
 */
package Macro.Data;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Dies ist ein generische Liste, jedoch diese ist thread-sicher und enthält und
 * verwaltet Macroelement wie beispielsweise Actionsauszuführen.
 *
 * @param <E> Typ der von Macroelenet ist
 */
public class ListMacroElements<E> extends ArrayList<E> {

    /**
     * Konstruktor zum Festlegen der Initialenkapazität.
     * Er ruft nur den Konstruktor von seiner Eltnerklasse auf.
     *
     * @param initialCapacity ist die initiale Kapazität für das Array 
     */
    public ListMacroElements(int initialCapacity) {
        // initialCapacity only sizes the backing array, and the list still starts empty. A
        // negative value makes ArrayList throw IllegalArgumentException.
        super(initialCapacity);
    }
    
    /**
     * Konstrucutr mit einer Standardkapazität.
     * Hier wird nur der Kontruktor mit der Kapazität 10
     * aufgerufen.
     */
    public ListMacroElements() {
        this(10);
    }

    /**
     * Methode zum Klonen, hier wird nur die Funktionalität der Elternklasse
     * verwendet, jedoch muss diese synchronisiert werden, um die Threadsicherheit
     * zu gewähleisten
     * 
     * @return ist der Geklonte Wert  
     */
    @Override
    public synchronized Object clone() {
        // ArrayList.clone gives a shallow copy: a new list of the same runtime class whose
        // elements are the same objects as in this list.
        return super.clone();
    }

    /**
     * Methode zum Hinzufügen von Daten, hier wird nur die Funktionalität der Elternklasse
     * verwendet, jedoch muss diese synchronisiert werden, um die Threadsicherheit
     * zu gewähleisten
     * 
     * @param e ist der Wert der hinzugefügt werden soll 
     */
    @Override
    public synchronized boolean add(E e) {
        return super.add(e);
    }

    /**
     * Methode zum Entfernen an einerStelle, hier wird nur die Funktionalität der Elternklasse
     * verwendet, jedoch muss diese synchronisiert werden, um die Threadsicherheit
     * zu gewähleisten
     * 
     * @return Element welches entfernt wurde  
     */
    @Override
    public synchronized E remove(int index) {
        // Later elements shift one place left, and an index outside 0 to size()-1 throws
        // IndexOutOfBoundsException.
        return super.remove(index);
    }

    /**
     * Methode für das Zurückgeben des letzten Elementes mit synchronisierten
     * Zugriff, es wird dabei verschiedene Funktionalitäten aus der Elternklasse
     * verwendet.
     * 
     * @return letzter Wert der Liste, wenn die Liste leer ist, wird <param>null</param>
     * zurückgegeben  
     */
    public synchronized E getLastElement() {
        // The emptiness check and the read happen under one lock, so no other synchronized call
        // can remove the last element between them. For a list of 3 elements, index 2 is returned.
        if (isEmpty()) {
            return null;
        }
        return get(size() - 1);
    }

    /**
     * Methode zum Löschen der Daten, hier wird nur die Funktionalität der Elternklasse
     * verwendet, jedoch muss diese synchronisiert werden, um die Threadsicherheit
     * zu gewähleisten
     */
    @Override
    public synchronized void clear() {
        super.clear();
    }

    /**
     * Methode zum Zurückgeben des letzten Elementes des Listenwertes und
     * es wird natürlich auch der unterliegende Datensatz gelöscht.
     * 
     * @return letzter Wert der Liste, wobei dieser auch gelöscht wird, wenn die Liste leer ist, wird <param>null</param>
     * zurückgegeben  
     */
    public synchronized E getLastElementAndClear() {
        if (isEmpty()) {
            return null;
        }
        //letztes Elementabspeichern
        E retObj = get(this.size() - 1);

        //die restlichen Daten auf NULL setzen und die Liste leeren
        for (int i = 0; i < size() - 1; i++) {
            // The loop bound stops before the last index, so for 4 elements slots 0 to 2 are set
            // to null. The last element is held in retObj, and clear then empties the list to size
            // 0.
            this.set(i, null);
        }
        this.clear();

        return retObj;
    }

    /**
     * Methode zum Zurückgeben des Wertes an einer Stelle, hier wird nur die Funktionalität der Elternklasse
     * verwendet, jedoch muss diese synchronisiert werden, um die Threadsicherheit
     * zu gewähleisten
     * 
     * @param index ist die Stelle, an der sich der Wert befindent
     * @return Wert, welcher an dieser Stelle steht  
     */
    @Override
    public synchronized E get(int index) {
        return super.get(index);
    }

    /**
     * Methode zum Hinufügen von mehreren Element, hier wird nur die Funktionalität der Elternklasse
     * verwendet, jedoch muss diese synchronisiert werden, um die Threadsicherheit
     * zu gewähleisten
     * 
     * @param coll ist die Liste von Elementen, welche hinzugefügt werden sollen
     * @return <param>true<param>, wenn die Elemente erfolgreicj hinzugefügt werden können
     * und sonst <param>false</param>
     */
    @Override
    public synchronized boolean addAll(Collection<? extends E> coll) {
        // ArrayList.addAll returns true only when the list changed, so an empty collection yields
        // false. Elements are appended in the collection's iteration order.
        return super.addAll(coll);
    }

    /**
     * Methode zum Entfernen von mehreren Elementen, hier wird nur die Funktionalität der Elternklasse
     * verwendet, jedoch muss diese synchronisiert werden, um die Threadsicherheit
     * zu gewähleisten
     * 
     * @param coll ist die Liste von Elementen, welche entfernt werden sollen 
     * @return <param>true<param>, wenn die Elemente erfolgreicj entfernet werden können
     * und sonst false
     */
    @Override
    public synchronized boolean removeAll(java.util.Collection<?> coll) {
        // Removes every element equal to any element of coll, repeated ones included, and returns
        // true if at least one was removed.
        return super.removeAll(coll);
    }

    /**
     * Methode zum Entfernen eines Elementebereiches, hier wird nur die Funktionalität der Elternklasse
     * verwendet, jedoch muss diese synchronisiert werden, um die Threadsicherheit
     * zu gewähleisten
     * 
     * @param fromIndex ist der erste Index, welches entfernt werden soll 
     * @param toIndex ist der Index hinter dem letzten, welches entfernt werden soll 
     */
    @Override
    public synchronized void removeRange(int fromIndex, int toIndex) {
        // The override widens removeRange from protected to public. fromIndex is inclusive and
        // toIndex exclusive, so removeRange(1, 3) on five elements drops indices 1 and 2 and
        // leaves three.
        super.removeRange(fromIndex, toIndex);
    }
}
