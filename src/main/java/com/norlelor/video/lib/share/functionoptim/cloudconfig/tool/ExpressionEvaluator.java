/*
 * Evaluates integer arithmetic in infix form with +, -, *, / and parentheses through three calls
 * made in order. tokenize splits the text, toPostfix reorders the tokens into postfix with an
 * operator stack ranked by hasHigherOrEqualPrecedence, and evaluate reduces the postfix list with
 * a value stack. The class holds no fields, so each call depends only on its argument. For
 * example, "12*(3+4)" becomes [12, 3, 4, +, *] and evaluates to 84.
 */
package com.norlelor.video.lib.share.functionoptim.cloudconfig.tool;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Stack;

public class ExpressionEvaluator {

    /**
     * 解析表达式
     */
    public ArrayList<String> tokenize(String infixExpr) {
        AppMethodBeat.i(66796);
        ArrayList<String> list = new ArrayList<>();
        // Collects the digits of the number being read; any non-digit, whitespace included, ends
        // it, so "1 2" yields two tokens.
        String cur = "";
        // Consecutive digits form one number token; whitespace is skipped, and every other
        // character becomes its own one-character token. For example, "12*(3+4)" gives
        // [12, *, (, 3, +, 4, )].
        for (int index = 0; index < infixExpr.length(); index++) {
            //如果是数字就拼接字符串
            if (Character.isDigit(infixExpr.charAt(index))) {
                cur += infixExpr.charAt(index);
            } else {
                //如果不是空就前面拼接的是数字，需要放入list
                if (!cur.equals("")) {
                    list.add(cur);
                }
                //放入现在循环的这个运算符
                if (!Character.isWhitespace(infixExpr.charAt(index))) {
                    list.add("" + infixExpr.charAt(index));
                }
                //然后给cur重新赋值，否则再次循环时list还会放入之前的数字
                cur = "";
            }
        }

        // Flushes a number that ends the input; without it "3+4" would lose the 4.
        if (!cur.equals("")) {
            list.add(cur);
        }
        AppMethodBeat.o(66796);
        return list;
    }

    /**
     * 表达式模块转化为后缀表达式
     */
    public ArrayList<String> toPostfix(ArrayList<String> infixExprList) {
        AppMethodBeat.i(66799);
        ArrayList<String> suffix = new ArrayList<String>();
        Stack<String> stack = new Stack<String>();
        try {
            for (int index = 0; index < infixExprList.size(); index++) {
                if (Character.isDigit(infixExprList.get(index).charAt(0))) {
                    //是数字直接入队
                    suffix.add(infixExprList.get(index));
                } else {
                    //遇到括号或运算符
                    switch (infixExprList.get(index).charAt(0)) {
                        case '(':
                            stack.push(infixExprList.get(index));
                            break;
                        case ')':
                            //左括号之前的出队，然后左括号出栈（但不放入队列）
                            while (!stack.peek().equals("(")) {
                                suffix.add(stack.pop());
                            }
                            stack.pop();
                            break;
                        default:
                            // Equal precedence also pops, making operators left-associative:
                            // "8-3-2" gives [8, 3, -, 2, -], which is 3. A '(' on top never ranks
                            // higher, so popping stops at it.
                            while (!stack.isEmpty() && hasHigherOrEqualPrecedence(stack.peek(), infixExprList.get(index))) {
                                suffix.add(stack.pop());
                            }
                            stack.push(infixExprList.get(index));
                            break;
                    }
                }
            }
            // Leftover operators leave last-pushed first, so "1+2*3" ends with [1, 2, 3, *, +].
            while (!stack.isEmpty()) {
                suffix.add(stack.pop());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // o runs before the throw so the trace call opened by i is also closed on this exit.
            AppMethodBeat.o(66799);
            throw new IllegalArgumentException("Invalid expression", e);
        }
        AppMethodBeat.o(66799);
        return suffix;
    }

    /**
     * 计算后缀表达式结果
     */
    public Integer evaluate(ArrayList<String> list) {
        AppMethodBeat.i(66802);
        // 创建一个栈
        Stack<Integer> stack = new Stack<>();
        // 遍历 list
        for (int i = 0; i < list.size(); i++) {
            // 如果是数则入栈
            if (Character.isDigit(list.get(i).charAt(0))) {
                stack.push(StringUtils.parseInt(list.get(i)));
            } else {// 如果是符号则进行运算
                // The right operand comes off first, so [8, 3, -] gives 8 - 3 = 5; an operator
                // without two values below it makes pop throw EmptyStackException, which is not
                // caught here.
                int num2 = stack.pop();
                int num1 = stack.pop();
                int result = 0;
                switch (list.get(i).charAt(0)) {
                    case '+':
                        result = num1 + num2;
                        break;
                    case '-':
                        result = num1 - num2;
                        break;
                    case '*':
                        // int multiplication wraps on overflow without error, e.g. 65536 * 65536
                        // gives 0.
                        result = num1 * num2;
                        break;
                    case '/':
                        // Integer division truncates toward zero, so 7 / 2 gives 3, and a zero
                        // divisor throws ArithmeticException.
                        result = num1 / num2;
                        break;
                    default:
                        AppMethodBeat.o(66802);
                        throw new IllegalArgumentException("Unknown operator: " + list.get(i));
                }
                // 结果入栈
                stack.push(result);
            }
        }
        // 返回最终结果
        Integer integer = stack.pop();
        AppMethodBeat.o(66802);
        return integer;
    }

    /**
     * 比较符号优先级 如果是 * / 是高优先级
     */
    public static boolean hasHigherOrEqualPrecedence(String operator, String curOperator) {
        // * and / rank at or above all four operators, while + and - rank at or above only + and
        // -; any other stack top, '(' included, returns false.
        AppMethodBeat.i(66805);
        if ("*".equals(operator) && ("/".equals(curOperator) || "*".equals(curOperator) || "+".equals(curOperator) || "-".equals(curOperator))) {
            AppMethodBeat.o(66805);
            return true;
        } else if ("/".equals(operator) && ("/".equals(curOperator) || "*".equals(curOperator) || "+".equals(curOperator) || "-".equals(curOperator))) {
            AppMethodBeat.o(66805);
            return true;
        } else if ("+".equals(operator) && ("+".equals(curOperator) || "-".equals(curOperator))) {
            AppMethodBeat.o(66805);
            return true;
        } else if ("-".equals(operator) && ("+".equals(curOperator) || "-".equals(curOperator))) {
            AppMethodBeat.o(66805);
            return true;
        }
        AppMethodBeat.o(66805);
        return false;
    }

}
