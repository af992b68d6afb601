package com.talvelio.addition

import android.content.Intent
import java.util.Random

class QuestGen {

    var operations = intArrayOf(0, 0, 0, 0)     // operation numbers in work mode
    var operationCount = 0                      // count of checked operations in work mode
    var maxNumber = IntArray(4)                 // max number of operations
    var answer = 0                              // this question answer number
    var questionString: String? = null          // this question string (with =?)
    var rightQuestion     = ""                  // right question string (with answer)
    var shortQuestion: String? = null           // small question string (for question field)
    var number1        = 0                      // this question number
    var number2        = 0                      // this question number
    var random         = Random()               // random instance for generate random answer button
    var questionList      = ArrayList<String>()          // question string list for don't repeat questions
    var otherNumbers      = ArrayList<Int>(9)  // other numbers list for generate answer button
    var sign: String   = ""

    // Get some variables in work mode
    fun init(intent: Intent) {
        operationCount = 0
        for (i: Int in 0..3) {
            // Only indexes 0 and 1 (plus, minus) can be enabled; 2 and 3 always get -1. Enabled
            // ones get consecutive values, e.g. plus off and minus on gives [-1, 0, -1, -1] with
            // operationCount 1.
            if (intent.getBooleanExtra("operationChecked$i", true) && i < 2) {
                operations[i] = operationCount++
            } else operations[i] = -1
            if (i < 2)
                // Plus and minus share addLevel; multiply and divide share mulLevel.
                maxNumber[i] = intent.getIntExtra("addLevel", 20)
            else
                maxNumber[i] = intent.getIntExtra("mulLevel", 9)
        }
    }

    // Generate next question
    fun nextQuestion() {
        do {
            // Needs operationCount of at least 1, as nextInt(0) throws. The draw is matched
            // against the values in operations, and -1 never matches.
            val operation = random.nextInt(operationCount)
            // A fresh list per attempt, so buttons from a rejected repeat do not pile up.
            otherNumbers = ArrayList(9)

            // Generate question by operation type and level
            when (operation) {
                operations[0] -> // sum operation
                    levelPlus(otherNumbers)
                operations[1] -> // minus operation
                    levelMinus(otherNumbers)
                operations[2] -> // multiple operation
                    levelMultiply(otherNumbers)
                operations[3] -> // divide operation
                    levelDivide(otherNumbers)
                else -> return
            }

        } while (questionList.contains(questionString)) //generate quest again if this quest was before (in last 10 quest)
        // The loop only ends on a question not among the last 10 kept here.
        questionList.add(questionString!!)
        if (questionList.size > 10) questionList.removeAt(0) // clear old question from 'questionList'
        rightQuestion = "$number1 $sign $number2 = $answer"
        shortQuestion = "$number1 $sign $number2"

    }


    // Generate question by operation type and level
    // answer button list are added each level generator method
    // Plus level generator
    private fun levelPlus(otherNumbers: ArrayList<Int>) {

        // Generate question and question String
        answer          = random.nextInt(maxNumber[0]-1)+2                  // answer number - first
        // answer runs 2..addLevel and number1 1..answer-1, so both addends are at least 1;
        // addLevel 20 and answer 7 gives e.g. 3 + 4. addLevel must be at least 2 for nextInt.
        number1         = random.nextInt(answer-1)+1        // number1 and number2 from answer
        number2         = answer-number1
        questionString  = "$number1 + $number2 = ?"                          // question string for field
        // Same value as before, since number1 + number2 always equals the drawn answer.
        answer          = number1 + number2                          // answer number - second
        sign             = "+"

        // Generate answer buttons (except right - 'answer')
        if (answer > 2)
            // The guards keep every wrong option at least 1.
            otherNumbers.add(answer-2)
        otherNumbers.add(answer-1)
        otherNumbers.add(answer+1)
        otherNumbers.add(answer+2)
        if (answer > 20){               // Generate 2 more distant buttons for big answers
            otherNumbers.add(answer+10)
            otherNumbers.add(answer-10)
        }else{                          // Generate buttons differing by 3
            if (answer > 3)
                otherNumbers.add(answer-3)
            otherNumbers.add(answer+3)
        }
    }


    // Minus level generator
    private fun levelMinus(otherNumbers: ArrayList<Int>) {

        // Generate question and question String
        number1         = random.nextInt(maxNumber[1]-1)+2      // number1 first
        // number1 runs 2..addLevel and number2 1..number1-1, so answer is at least 1; options
        // below 1 are skipped.
        number2         = random.nextInt(number1-1)+1                // We know number1, generate number2
        answer          = number1 - number2                              // answer number
        questionString  = "$number1 \u2212 $number2 = ?"                    // question string for field
        sign           = "\u2212"                       // subtract symbol

        // generate answer buttons (except right - 'answer')
        if (answer > 2)
            otherNumbers.add(answer - 2)
        if (answer > 1)
            otherNumbers.add(answer - 1)
        otherNumbers.add(answer + 1)
        otherNumbers.add(answer + 2)
        if (answer > 20){               // Generate 2 more distant buttons for big answers
            otherNumbers.add(answer+10)
            otherNumbers.add(answer-10)
        }else{                          // Generate buttons differing by 3
            if (answer > 3)
                otherNumbers.add(answer-3)
            otherNumbers.add(answer+3)
        }
    }


    // Multiply level generator
    private fun levelMultiply(otherNumbers: ArrayList<Int>) {

        // Generate question and question String
        number1         = random.nextInt(maxNumber[2]-1)+2   // number1 and number2
        // Both factors run 2..mulLevel, e.g. 2..9 for the default 9.
        number2         = random.nextInt(maxNumber[2]-1)+2                           // numbers according to maxNumber[2] (mulLevel)
        questionString = "$number1 \u00D7 $number2 = ?"                  // question string for field
        answer         = number1 * number2         // answer number

        // generate answer buttons (except right - 'answer')
        otherNumbers.add((number1 - 1) * (number2 - 1))
        otherNumbers.add(number1 * (number2 - 1))
        // When number2 is number1 + 1 this product equals the answer, e.g. 3 × 4: 4 × 3 = 12, so
        // it is skipped.
        if (number2 - number1 != 1)
            otherNumbers.add((number1 + 1) * (number2 - 1))
        otherNumbers.add((number1 + 1) * number2)
        otherNumbers.add((number1 + 1) * (number2 + 1))

        // generate multiple sign for view
        sign = "\u00D7"
    }


    // Divide level generator
    private fun levelDivide(otherNumbers: ArrayList<Int>) {

        // Generate question and question String
        answer         = random.nextInt(maxNumber[3]-1)+2      // answer number first
        // Built from the quotient, so division is exact: answer 3 and number2 4 give 12 ÷ 4.
        number2         = random.nextInt(maxNumber[3]-1)+2    // We know answer number, generate number2 and number1
        number1         = answer * number2
        questionString = "$number1 \u00F7 $number2 = ?"  // question string for field

        // generate answer buttons (except right - 'answer')
        otherNumbers.add(answer - 1)
        otherNumbers.add(answer + 1)
        if (answer > 2)
        otherNumbers.add(answer - 2)
        otherNumbers.add(answer + 2)

        // generate division sign for view
        sign = "\u00F7"             // division sign
    }


}
