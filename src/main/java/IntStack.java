/**
 * Keeps a stack of ints in an array that is replaced by a copy one slot longer on each push after
 * the first, and one slot shorter on most pops. peek and pop return -1 when empty, the same as a
 * pushed -1.
 */
public class IntStack
{

    public IntStack()
    {
        items = new int[1];
    }

    public void push(int item)
    {
        size++;
        if(size == 1)
        {
            items[0] = item;
        } else
        {
            int tempItems[] = new int[items.length + 1];
            int i = 0;
            for(; i < items.length; i++)
                tempItems[i] = items[i];

            tempItems[i] = item;
            items = tempItems;
        }
    }

    public int pop()
    {
        int result = -1;
        size--;
        if(size < 0)
            size = 0;
        else if(size == 0)
            return items[0];
        if(size == 0)
            return -1;
        int tempItems[] = new int[items.length - 1];
        int i;
        for(i = 0; i < tempItems.length; i++)
            tempItems[i] = items[i];

        result = items[i];
        items = tempItems;
        return result;
    }

    public int peek()
    {
        if(size > 0)
            return items[items.length - 1];
        else
            return -1;
    }

    /**
     * Returns the backing array itself; after any push its length equals getSize().
     */
    public int[] getItems()
    {
        return items;
    }

    public boolean isEmpty()
    {
        if(size <= 0)
            return true;
        else
            return false;
    }

    public int getSize()
    {
        return size;
    }

    int items[];
    int size;
}
